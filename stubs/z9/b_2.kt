// Stand-in for the minified material-icons getter z9.b_2.d(): the warning icon.
package z9

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.ui.graphics.vector.ImageVector

object b_2 {
    @JvmStatic
    fun d(): ImageVector = Icons.Outlined.Warning
}
