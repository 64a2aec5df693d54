// Stand-in for the minified androidx.compose.foundation.lazy.LazyListScope (l1.s_2): the real interface, with a delegating wrapper.
package l1

import androidx.compose.foundation.lazy.LazyListScope

interface s_2 : LazyListScope {
    companion object {
        @JvmStatic
        fun of(scope: LazyListScope): s_2 = scope as? s_2 ?: LazyListScopeOf(scope)
    }
}

private class LazyListScopeOf(@JvmField val real: LazyListScope) : s_2, LazyListScope by real
