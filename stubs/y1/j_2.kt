// Stand-in for the minified material-icons getter y1.j_2.m(): the plans tab icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.ui.graphics.vector.ImageVector

object j_2 {
    @JvmStatic
    fun m(): ImageVector = Icons.Filled.ShoppingCart
}
