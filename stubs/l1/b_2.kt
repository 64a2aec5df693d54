// Stand-in for the minified androidx.compose.foundation.lazy.LazyItemScope (l1.b_2): the real interface, with a delegating wrapper.
package l1

import androidx.compose.foundation.lazy.LazyItemScope

interface b_2 : LazyItemScope {
    companion object {
        @JvmStatic
        fun of(scope: LazyItemScope): b_2 = scope as? b_2 ?: LazyItemScopeOf(scope)
    }
}

private class LazyItemScopeOf(@JvmField val real: LazyItemScope) : b_2, LazyItemScope by real
