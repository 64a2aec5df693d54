// Stand-in for the minified androidx.compose.animation.AnimatedVisibilityScope (d1.z_2, a guess): the real interface, with a delegating wrapper.
package d1

import androidx.compose.animation.AnimatedVisibilityScope

interface z_2 : AnimatedVisibilityScope {
    companion object {
        @JvmStatic
        fun of(scope: AnimatedVisibilityScope): z_2 = scope as? z_2 ?: AnimatedVisibilityScopeOf(scope)
    }
}

private class AnimatedVisibilityScopeOf(@JvmField val real: AnimatedVisibilityScope) : z_2, AnimatedVisibilityScope by real
