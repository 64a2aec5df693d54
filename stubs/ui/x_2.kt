// Stand-in for the minified androidx.compose.ui.draw.ClipKt (ui.x_2): Modifier.clip.
package ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object x_2 {
    @JvmStatic
    fun b(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
