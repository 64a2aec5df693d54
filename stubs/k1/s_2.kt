// Stand-in for the minified androidx.compose.foundation.layout.BoxWithConstraintsScope (k1.s_2, a guess): the real interface (a k1.r_2 too), with a delegating wrapper.
package k1

import androidx.compose.foundation.layout.BoxWithConstraintsScope

interface s_2 : BoxWithConstraintsScope, r_2 {
    companion object {
        @JvmStatic
        fun of(scope: BoxWithConstraintsScope): s_2 = scope as? s_2 ?: BoxWithConstraintsScopeOf(scope)
    }
}

private class BoxWithConstraintsScopeOf(@JvmField val real: BoxWithConstraintsScope) : s_2, BoxWithConstraintsScope by real
