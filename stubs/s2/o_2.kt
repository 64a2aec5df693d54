// Stand-in for the minified androidx.compose.ui.Modifier.Companion (s2.o_2): the empty Modifier as an s2.r_2.
package s2

import androidx.compose.ui.Modifier

class o_2 private constructor() : r_2, Modifier by Modifier {
    override val real: Modifier get() = Modifier

    companion object {
        @JvmField
        val a: o_2 = o_2()
    }
}
