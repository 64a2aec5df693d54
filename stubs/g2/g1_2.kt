// Stand-in for the minified Compose-runtime state g2.g1_2 (a guess: MutableIntState): the real interface, with a delegating wrapper.
package g2

import androidx.compose.runtime.MutableIntState

interface g1_2 : MutableIntState {
    companion object {
        @JvmStatic
        fun of(state: MutableIntState): g1_2 = state as? g1_2 ?: MutableIntStateOf(state)
    }
}

private class MutableIntStateOf(@JvmField val real: MutableIntState) : g1_2, MutableIntState by real
