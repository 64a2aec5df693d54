// Stand-in for the minified u7.o_2: the material-icons getter f() (the back arrow) and stringResource t().
package u7

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.compose.util.invokeComposable

object o_2 {
    @JvmStatic
    fun f(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    /** stringResource(id), with $changed dropped by the minifier. */
    @JvmStatic
    fun t(id: Int, composer: Composer): String {
        var text = ""
        invokeComposable(composer, 0) { text = stringResource(id) }
        return text
    }
}
