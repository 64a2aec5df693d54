// Stand-in for the minified androidx.compose.runtime.State (g2.y2_2): the real interface, with a delegating wrapper.
package g2

import androidx.compose.runtime.State

interface y2_2 : State<Any?> {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun of(state: State<*>): y2_2 = state as? y2_2 ?: StateOf(state as State<Any?>)
    }
}

private class StateOf(@JvmField val real: State<Any?>) : y2_2, State<Any?> by real
