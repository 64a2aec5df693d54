// Stand-in for the minified androidx.compose.ui.Alignment.Companion (s2.c_2): the alignments the code reads.
package s2

import androidx.compose.ui.Alignment

object c_2 {
    /** Alignment.Center */
    @JvmField
    val W: Alignment = Alignment.Center

    /** Alignment.CenterVertically */
    @JvmField
    val c0: Alignment.Vertical = Alignment.CenterVertically

    /** Alignment.Start */
    @JvmField
    val e0: Alignment.Horizontal = Alignment.Start

    /** Alignment.CenterHorizontally */
    @JvmField
    val f0: Alignment.Horizontal = Alignment.CenterHorizontally
}
