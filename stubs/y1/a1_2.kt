// Stand-in for the minified material-icons getter y1.a1_2.g(): the URL-test action icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NetworkCheck
import androidx.compose.ui.graphics.vector.ImageVector

object a1_2 {
    @JvmStatic
    fun g(): ImageVector = Icons.Filled.NetworkCheck
}
