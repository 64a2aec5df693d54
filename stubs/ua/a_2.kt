// Stand-in for the minified material-icons getters ua.a_2.l() and e(): the home tab icon (l) and the next-match arrow (e).
package ua

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmStatic
    fun l(): ImageVector = Icons.Filled.Home

    /** the next-match arrow */
    @JvmStatic
    fun e(): ImageVector = Icons.Filled.KeyboardArrowDown
}
