// Stand-in for the minified androidx.compose.ui.graphics statics z2.l0_2: RectangleShape and Color(argb) as a packed long.
package z2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object l0_2 {
    /** RectangleShape */
    @JvmField
    val a: Shape = RectangleShape

    /** Color(argb), packed as Color's own long value. */
    @JvmStatic
    fun d(argb: Long): Long = Color(argb).value.toLong()
}
