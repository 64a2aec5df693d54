// Stand-in for the minified androidx.compose.ui.graphics.drawscope.DrawScope (b3.d_2): the real interface, with a delegating wrapper.
package b3

import androidx.compose.ui.graphics.drawscope.DrawScope

interface d_2 : DrawScope {
    companion object {
        @JvmStatic
        fun of(scope: DrawScope): d_2 = scope as? d_2 ?: DrawScopeOf(scope)
    }
}

private class DrawScopeOf(@JvmField val real: DrawScope) : d_2, DrawScope by real
