// Stand-in for the minified androidx.compose.material3.IconKt (b2.g3_2): Icon(ImageVector, ...).
package b2

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import io.nekohasekai.sfa.compose.util.invokeComposable

object g3_2 {
    /** Icon(imageVector, contentDescription, modifier, tint); bit i of [default] marks parameter i as defaulted. */
    @JvmStatic
    fun b(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: Composer, changed: Int, default: Int,
    ) {
        invokeComposable(composer, 0) {
            Icon(
                imageVector,
                contentDescription,
                if (default and 4 == 0) (modifier ?: Modifier) else Modifier,
                if (default and 8 == 0) Color(tint.toULong()) else LocalContentColor.current,
            )
        }
    }
}
