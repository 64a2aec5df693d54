// Stand-in for the minified material-icons getter y1.m.m(): the copy icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.ui.graphics.vector.ImageVector

object m {
    @JvmStatic
    fun m(): ImageVector = Icons.Outlined.ContentCopy
}
