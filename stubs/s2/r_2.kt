// Stand-in for the minified androidx.compose.ui.Modifier (s2.r_2): the real interface, with a delegating wrapper.
package s2

import androidx.compose.ui.Modifier

interface r_2 : Modifier {
    /** The real modifier this one stands for. */
    val real: Modifier

    companion object {
        @JvmStatic
        fun of(modifier: Modifier): r_2 = modifier as? r_2 ?: ModifierOf(modifier)

        /** The real modifier behind [modifier] (itself when it is not a wrapper). */
        @JvmStatic
        fun real(modifier: Modifier?): Modifier = (modifier as? r_2)?.real ?: modifier ?: Modifier
    }
}

private class ModifierOf(override val real: Modifier) : r_2, Modifier by real
