// Stand-in for the minified androidx.compose.material3.SnackbarKt (b2.u9_2): Snackbar(..., content).
package b2

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.invokeComposable

object u9_2 {
    /**
     * Snackbar with actionOnNewLine (real parameter 3) dropped by the minifier, so it takes its
     * default, false. Bit i of [default] marks real parameter i (of the 10) as defaulted.
     */
    @JvmStatic
    fun a(
        modifier: Modifier?, action: Function2<Any?, Any?, Any?>?, dismissAction: Function2<Any?, Any?, Any?>?, shape: Shape?, containerColor: Long,
        contentColor: Long, actionContentColor: Long, dismissActionContentColor: Long, content: Function2<Composer, Int, Any?>,
        composer: Composer, changed: Int, default: Int,
    ) {
        fun given(index: Int) = default and (1 shl index) == 0
        // The changed argument is never read in this stub, unlike the compiled Material3 Snackbar,
        // whose change flags let it skip recomposition when its arguments have not changed.
        invokeComposable(composer, 0) {
            Snackbar(
                modifier = if (given(0)) (modifier ?: Modifier) else Modifier,
                action = if (given(1)) action?.asContent() else null,
                dismissAction = if (given(2)) dismissAction?.asContent() else null,
                shape = if (given(4) && shape != null) shape else SnackbarDefaults.shape,
                containerColor = if (given(5)) Color(containerColor.toULong()) else SnackbarDefaults.color,
                contentColor = if (given(6)) Color(contentColor.toULong()) else SnackbarDefaults.contentColor,
                actionContentColor =
                    if (given(7)) Color(actionContentColor.toULong()) else SnackbarDefaults.actionContentColor,
                dismissActionContentColor = if (given(8)) Color(dismissActionContentColor.toULong())
                    else SnackbarDefaults.dismissActionContentColor,
                content = content.asContent(),
            )
        }
    }
}
