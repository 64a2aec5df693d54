// Stand-in for the minified androidx.compose.foundation.layout.SizeKt (androidx.compose.foundation.layout.d_2).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object d_2 {
    /** fillMaxWidth(fraction) */
    @JvmStatic
    fun d(modifier: Modifier, fraction: Float): s2.r_2 = s2.r_2.of(s2.r_2.real(modifier).fillMaxWidth(fraction))

    /** size(dp) */
    @JvmStatic
    fun k(modifier: Modifier, size: Float): s2.r_2 = s2.r_2.of(s2.r_2.real(modifier).size(size.dp))

    /** width(dp) */
    @JvmStatic
    fun o(modifier: Modifier, width: Float): s2.r_2 = s2.r_2.of(s2.r_2.real(modifier).width(width.dp))
}
