package io.nekohasekai.sfa.compose.vela

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ClipboardManager

internal class VelaInfoLineCopyHandler(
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
                velaInfoLineCopyIfNeeded(normalizedCopyValue, clipboardManager)
            },
            onTap = {
                if (onClick != null) {
                    onClick.invoke()
                } else {
                    velaInfoLineCopyIfNeeded(normalizedCopyValue, clipboardManager)
                }
            },
        )
    }
}
