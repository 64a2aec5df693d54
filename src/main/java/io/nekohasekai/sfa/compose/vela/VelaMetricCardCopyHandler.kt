/*
 * Runs the tap and long-press gestures of a metric card, passing VelaLabelHandler and
 * VelaModifierLambda a copy value that may be null. Its static helpers copy the text straight to
 * the clipboard as an AnnotatedString. Unlike the info line's helpers, the tap helper copies first
 * and then also runs the tap action.
 */
package io.nekohasekai.sfa.compose.vela

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

/** The pointer-input block of VelaMetricCard; VelaLabelHandler and VelaModifierLambda kind 1 run its gestures. */
internal class VelaMetricCardCopyHandler(
    private val normalizedCopyValue: String?,
    private val clipboardManager: ClipboardManager,
    private val onTap: (() -> Unit)?,
) {
    suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                VelaLabelHandler(normalizedCopyValue, clipboardManager, 1).invoke(it)
            },
            onTap = {
                VelaModifierLambda(normalizedCopyValue, clipboardManager, onTap?.let(::act)).invoke(it)
            },
        )
    }

    companion object {
        // An Offset parameter mangles a JVM name; @JvmName keeps these callable from the Java handlers.
        @JvmName("copyOnly")
        @JvmStatic
        fun copyOnly(text: String?, clipboard: ClipboardManager, offset: Offset?): Any {
            // A null copy value skips the clipboard write, and the offset is never read.
            if (text != null) {
                clipboard.setText(AnnotatedString(text))
            }
            return Unit
        }

        @JvmName("copyAndTap")
        @JvmStatic
        fun copyAndTap(onTap: Function0<Any?>?, text: String?, clipboard: ClipboardManager, offset: Offset?): Any {
            if (text != null) {
                clipboard.setText(AnnotatedString(text))
            }
            // This runs after the copy, and it runs whether or not any text was copied.
            onTap?.invoke()
            return Unit
        }
    }
}
