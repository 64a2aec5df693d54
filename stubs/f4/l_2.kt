// Stand-in for the minified androidx.compose.ui.text.font.FontWeight (f4.l_2): holds the real weight.
package f4

import androidx.compose.ui.text.font.FontWeight

class l_2(@JvmField val real: FontWeight) {
    /** X, Y, a0 are consecutive named weights; a0 is the one the code calls bold. */
    companion object {
        @JvmField
        val X = l_2(FontWeight.Normal)

        @JvmField
        val Y = l_2(FontWeight.Medium)

        @JvmField
        val a0 = l_2(FontWeight.Bold)
    }
}
