// Stand-in for the minified material-icons getter y1.g_2.f(): the check mark before "mark all read".
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector

object g_2 {
    @JvmStatic
    fun f(): ImageVector = Icons.Filled.Check
}
