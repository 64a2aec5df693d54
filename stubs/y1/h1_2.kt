// Stand-in for the minified material-icons getter y1.h1_2.f(): the primary-tinted info icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.graphics.vector.ImageVector

object h1_2 {
    @JvmStatic
    fun f(): ImageVector = Icons.Outlined.Info
}
