package io.nekohasekai.sfa.compose.vela

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

/** The pointer-input block of VelaMetricCard; VelaLabelHandler and VelaModifierLambda kind 1 run its gestures. */
internal class `VelaVpnAppKt$VelaMetricCard$cardModifier$1$1`(
    private val normalizedCopyValue: String?,
    private val clipboardManager: ClipboardManager,
    private val onTap: (() -> Unit)?,
) {
    /**
     * Tap copies first and then also runs onTap. A null value disables copying for both gestures,
     * but tap still calls onTap.
     */
    suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                VelaLabelHandler(normalizedCopyValue, clipboardManager, 1).invoke(y2.b_2(it))
            },
            onTap = {
                VelaModifierLambda(normalizedCopyValue, clipboardManager, onTap?.let(::act)).invoke(y2.b_2(it))
            },
        )
    }

    companion object {
        @JvmStatic
        fun copyOnly(text: String?, clipboard: ClipboardManager, offset: y2.b_2): Any {
            if (text != null) {
                clipboard.setText(AnnotatedString(text))
            }
            return Unit
        }

        @JvmStatic
        fun copyAndTap(onTap: Function0<Any?>?, text: String?, clipboard: ClipboardManager, offset: y2.b_2): Any {
            if (text != null) {
                clipboard.setText(AnnotatedString(text))
            }
            onTap?.invoke()
            return Unit
        }
    }
}
