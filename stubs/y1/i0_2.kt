// Stand-in for the minified material-icons getter y1.i0_2.k(): the TUN-mode icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VpnLock
import androidx.compose.ui.graphics.vector.ImageVector

object i0_2 {
    @JvmStatic
    fun k(): ImageVector = Icons.Filled.VpnLock
}
