// Stand-in for the minified material-icons getter y1.c0_2.l(): the log-out icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.ui.graphics.vector.ImageVector

object c0_2 {
    @JvmStatic
    fun l(): ImageVector = Icons.AutoMirrored.Filled.Logout
}
