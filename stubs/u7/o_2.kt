// Stand-in for the minified material-icons getter u7.o_2.f(): the back arrow.
package u7

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

object o_2 {
    @JvmStatic
    fun f(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}
