// Stand-in for the minified material-icons getter v2.h_2.i(): the previous-match arrow.
package v2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.graphics.vector.ImageVector

object h_2 {
    @JvmStatic
    fun i(): ImageVector = Icons.Filled.KeyboardArrowUp
}
