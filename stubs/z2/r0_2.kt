// Stand-in for the minified androidx.compose.ui.graphics.SolidColor (z2.r0_2), built from a packed colour.
package z2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

fun r0_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
