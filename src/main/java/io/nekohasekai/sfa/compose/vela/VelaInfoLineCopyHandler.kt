package io.nekohasekai.sfa.compose.vela

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ClipboardManager

/** The pointer-input block of VelaInfoLine's row; VelaLabelHandler and VelaModifierLambda kind 0 run its gestures. */
internal class `VelaVpnAppKt$VelaInfoLine$rowModifier$1$1`(
    private val normalizedCopyValue: String,
    private val clipboardManager: ClipboardManager,
    private val onClick: (() -> Unit)?,
) {
    /**
     * Long press always copies. Tap copies only when no onClick is given, so a clickable line can
     * still be copied by long press.
     */
    suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                VelaLabelHandler(normalizedCopyValue, clipboardManager, 0).invoke(y2.b_2(it))
            },
            onTap = {
                VelaModifierLambda(onClick?.let(::act), normalizedCopyValue, clipboardManager).invoke(y2.b_2(it))
            },
        )
    }

    companion object {
        @JvmStatic
        fun copyValue(text: String, clipboard: ClipboardManager, offset: y2.b_2): Any {
            velaInfoLineCopyIfNeeded(text, clipboard)
            return Unit
        }

        @JvmStatic
        fun copyOrTap(onClick: Function0<Any?>?, text: String, clipboard: ClipboardManager, offset: y2.b_2): Any {
            if (onClick != null) {
                onClick.invoke()
            } else {
                velaInfoLineCopyIfNeeded(text, clipboard)
            }
            return Unit
        }
    }
}
