// Stand-in for the minified androidx.compose.foundation.layout.BoxScope (k1.r_2): the real interface, with a delegating wrapper.
package k1

import androidx.compose.foundation.layout.BoxScope

interface r_2 : BoxScope {
    companion object {
        @JvmStatic
        fun of(scope: BoxScope): r_2 = scope as? r_2 ?: BoxScopeOf(scope)
    }
}

private class BoxScopeOf(@JvmField val real: BoxScope) : r_2, BoxScope by real
