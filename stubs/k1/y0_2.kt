// Stand-in for the minified androidx.compose.foundation.layout.RowScope (k1.y0_2): the real interface, with a delegating wrapper.
package k1

import androidx.compose.foundation.layout.RowScope

interface y0_2 : RowScope {
    companion object {
        @JvmStatic
        fun of(scope: RowScope): y0_2 = scope as? y0_2 ?: RowScopeOf(scope)
    }
}

private class RowScopeOf(@JvmField val real: RowScope) : y0_2, RowScope by real
