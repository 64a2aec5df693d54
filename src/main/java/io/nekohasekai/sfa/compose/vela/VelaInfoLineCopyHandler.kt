/*
 * Runs the tap and long-press gestures of an info line. A long press passes the copy value to
 * VelaLabelHandler, and a tap passes it to VelaModifierLambda along with the optional click
 * action. The static helpers either copy the text or, when a click action exists, run that action
 * instead of copying.
 */
package io.nekohasekai.sfa.compose.vela

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ClipboardManager

/** The pointer-input block of VelaInfoLine's row; VelaLabelHandler and VelaModifierLambda kind 0 run its gestures. */
internal class VelaInfoLineCopyHandler(
    private val normalizedCopyValue: String,
    private val clipboardManager: ClipboardManager,
    private val onClick: (() -> Unit)?,
) {
    /**
     * Suspends inside the pointer-input coroutine until the gesture scope is cancelled.
     */
    suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                VelaLabelHandler(normalizedCopyValue, clipboardManager, 0).invoke(it)
            },
            onTap = {
                VelaModifierLambda(onClick?.let(::act), normalizedCopyValue, clipboardManager).invoke(it)
            },
        )
    }

    companion object {
        // An Offset parameter mangles a JVM name; @JvmName keeps these callable from the Java handlers.
        @JvmName("copyValue")
        @JvmStatic
        fun copyValue(text: String, clipboard: ClipboardManager, offset: Offset?): Any {
            // The offset is ignored, and copying is left entirely to velaInfoLineCopyIfNeeded.
            velaInfoLineCopyIfNeeded(text, clipboard)
            return Unit
        }

        @JvmName("copyOrTap")
        @JvmStatic
        fun copyOrTap(onClick: Function0<Any?>?, text: String, clipboard: ClipboardManager, offset: Offset?): Any {
            // Copying and clicking are exclusive here, so a line with a click action never copies
            // on tap.
            if (onClick != null) {
                onClick.invoke()
            } else {
                velaInfoLineCopyIfNeeded(text, clipboard)
            }
            return Unit
        }
    }
}
