// Stand-in for the minified material-icons getter y1.n0.d(): the profile tab icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.vector.ImageVector

object n0 {
    @JvmStatic
    fun d(): ImageVector = Icons.Filled.Person
}
