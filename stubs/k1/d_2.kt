// Stand-in for the minified host of Spacer (k1.d_2): Spacer(modifier), composer first, $changed dropped.
package k1

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.nekohasekai.sfa.compose.util.invokeComposable

object d_2 {
    @JvmStatic
    fun b(composer: Composer, modifier: Modifier) {
        invokeComposable(composer, 0) { Spacer(modifier) }
    }
}
