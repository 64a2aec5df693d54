// Stand-in for the minified Arrangement.SpacedAligned (k1.g_2): Arrangement.spacedBy(space.dp).
package k1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

fun g_2(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
