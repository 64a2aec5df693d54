// Stand-in for the minified material-icons getter ua.a_2.l(): the home tab icon.
package ua

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmStatic
    fun l(): ImageVector = Icons.Filled.Home
}
