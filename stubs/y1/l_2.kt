// Stand-in for the minified material-icons getter y1.l_2.g(): the clear-search icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.ui.graphics.vector.ImageVector

object l_2 {
    @JvmStatic
    fun g(): ImageVector = Icons.Filled.Clear
}
