// Stand-in for the minified material-icons getters y1.r0_2.p() and s(): the invite-code toggle icon (p) and the default-icon choice (s).
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.ui.graphics.vector.ImageVector

object r0_2 {
    @JvmStatic
    fun p(): ImageVector = Icons.Filled.CardGiftcard

    /** the default-icon choice */
    @JvmStatic
    fun s(): ImageVector = Icons.Filled.RestartAlt
}
