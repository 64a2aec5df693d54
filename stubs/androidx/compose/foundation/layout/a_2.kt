// Stand-in for the minified androidx.compose.foundation.layout.PaddingKt (androidx.compose.foundation.layout.a_2): padding with a default mask.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object a_2 {
    /** padding(start, top, end, bottom); bit i of [mask] set means side i takes its default, 0.dp. */
    @JvmStatic
    fun n(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier {
        fun side(bit: Int, value: Float) = if (mask and (1 shl bit) != 0) 0.dp else value.dp
        return modifier.padding(side(0, start), side(1, top), side(2, end), side(3, bottom))
    }
}
