// Stand-in for the minified material-icons getter y1.f_2.h(): the icon before the format action.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.ui.graphics.vector.ImageVector

object f_2 {
    @JvmStatic
    fun h(): ImageVector = Icons.Filled.Code
}
