package io.nekohasekai.sfa.compose.vela

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

internal class VelaMetricCardCopyHandler(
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
                if (normalizedCopyValue != null) {
                    clipboardManager.setText(AnnotatedString(normalizedCopyValue))
                }
            },
            onTap = {
                if (normalizedCopyValue != null) {
                    clipboardManager.setText(AnnotatedString(normalizedCopyValue))
                }
                onTap?.invoke()
            },
        )
    }
}
