// Stand-in for the minified material-icons getter y1.s0_2.y(): the search icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

object s0_2 {
    @JvmStatic
    fun y(): ImageVector = Icons.Filled.Search
}
