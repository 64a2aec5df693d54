// Stand-in for the minified material-icons getter y1.r0_2.p(): the invite-code toggle icon.
package y1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.ui.graphics.vector.ImageVector

object r0_2 {
    @JvmStatic
    fun p(): ImageVector = Icons.Filled.CardGiftcard
}
