// Stand-in for the minified androidx.compose.foundation.layout.ColumnScope (k1.w_2): the real interface, with a delegating wrapper.
package k1

import androidx.compose.foundation.layout.ColumnScope

interface w_2 : ColumnScope {
    companion object {
        @JvmStatic
        fun of(scope: ColumnScope): w_2 = scope as? w_2 ?: ColumnScopeOf(scope)
    }
}

private class ColumnScopeOf(@JvmField val real: ColumnScope) : w_2, ColumnScope by real
