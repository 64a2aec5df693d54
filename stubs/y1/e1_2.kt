// Stand-in for the minified material-icons getter y1.e1_2.x(): the acceleration-mode icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.ui.graphics.vector.ImageVector

object e1_2 {
    @JvmStatic
    fun x(): ImageVector = Icons.Filled.Bolt
}
