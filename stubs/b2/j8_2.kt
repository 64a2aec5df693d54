// Stand-in for the minified material3 SingleChoiceSegmentedButtonRowScope (b2.j8_2, a guess): the real interface, with a delegating wrapper.
package b2

import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope

interface j8_2 : SingleChoiceSegmentedButtonRowScope {
    companion object {
        @JvmStatic
        fun of(scope: SingleChoiceSegmentedButtonRowScope): j8_2 = scope as? j8_2 ?: SegmentedButtonRowScopeOf(scope)
    }
}

private class SegmentedButtonRowScopeOf(@JvmField val real: SingleChoiceSegmentedButtonRowScope) :
    j8_2, SingleChoiceSegmentedButtonRowScope by real
