// Stand-in for the minified androidx.compose.ui.graphics.Color (z2.r_2): the boxed colour the Java code
// passes around (its packed value), a constant and copy(alpha), on packed longs.
package z2

import androidx.compose.ui.graphics.Color

class r_2(@JvmField val value: Long) {
    val real: Color get() = Color(value.toULong())

    companion object {
        /** Color.White */
        @JvmField
        val e: Long = Color.White.value.toLong()

        /** color.copy(alpha = alpha) */
        @JvmStatic
        fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}
