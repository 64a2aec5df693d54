// Stand-in for the minified androidx.compose.ui.graphics.Color (z2.r_2): a constant and copy(alpha), on packed longs.
package z2

import androidx.compose.ui.graphics.Color

object r_2 {
    /** Color.White */
    @JvmField
    val e: Long = Color.White.value.toLong()

    /** color.copy(alpha = alpha) */
    @JvmStatic
    fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
