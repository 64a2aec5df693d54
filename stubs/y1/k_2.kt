// Stand-in for the minified material-icons getter y1.k_2.h(): the support-chat icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.ui.graphics.vector.ImageVector

object k_2 {
    @JvmStatic
    fun h(): ImageVector = Icons.Filled.SupportAgent
}
