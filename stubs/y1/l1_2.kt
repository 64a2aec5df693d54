// Stand-in for the minified material-icons getter y1.l1_2.d(): the error-tinted destroy icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.ui.graphics.vector.ImageVector

object l1_2 {
    @JvmStatic
    fun d(): ImageVector = Icons.Outlined.Delete
}
