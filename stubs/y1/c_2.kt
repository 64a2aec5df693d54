// Stand-in for the minified material-icons getter y1.c_2.j(): the clear / close icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

object c_2 {
    @JvmStatic
    fun j(): ImageVector = Icons.Filled.Close
}
