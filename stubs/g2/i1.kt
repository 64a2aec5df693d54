// Stand-in for the minified androidx.compose.runtime.MutableState (g2.i1): the real interface, with a delegating wrapper.
package g2

import androidx.compose.runtime.MutableState

interface i1 : MutableState<Any?>, y2_2 {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun of(state: MutableState<*>): i1 = state as? i1 ?: MutableStateOf(state as MutableState<Any?>)
    }
}

private class MutableStateOf(@JvmField val real: MutableState<Any?>) : i1, MutableState<Any?> by real
