// Stand-in for the minified animation State holder (e1.e0): a real State (a g2.y2_2), with a delegating wrapper.
package e1

import androidx.compose.runtime.State

interface e0 : g2.y2_2 {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun of(state: State<*>): e0 = state as? e0 ?: AnimatedStateOf(state as State<Any?>)
    }
}

private class AnimatedStateOf(@JvmField val real: State<Any?>) : e0, State<Any?> by real
