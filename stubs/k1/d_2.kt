// Stand-in for the minified host of Spacer (k1.d_2): Spacer(modifier), composer first, $changed dropped.
package k1

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object d_2 {
    @JvmStatic
    fun b(composer: Composer, modifier: Modifier) {
        g2.invokeComposable(composer, 0) { Spacer(modifier) }
    }
}
