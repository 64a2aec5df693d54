// Stand-in for the minified material-icons getter y1.o_2.t(): the speed tab icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.ui.graphics.vector.ImageVector

object o_2 {
    @JvmStatic
    fun t(): ImageVector = Icons.Filled.Speed
}
