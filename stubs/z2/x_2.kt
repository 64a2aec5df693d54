// Stand-in for the minified androidx.compose.ui.graphics.GraphicsLayerScope (z2.x_2, a guess): the real interface, with a delegating wrapper.
package z2

import androidx.compose.ui.graphics.GraphicsLayerScope

interface x_2 : GraphicsLayerScope {
    companion object {
        @JvmStatic
        fun of(scope: GraphicsLayerScope): x_2 = scope as? x_2 ?: GraphicsLayerScopeOf(scope)
    }
}

private class GraphicsLayerScopeOf(@JvmField val real: GraphicsLayerScope) : x_2, GraphicsLayerScope by real
