// Stand-in for the minified androidx.compose.ui.platform.ClipboardManager (s3.f1_2): the real interface, with a delegating wrapper.
package s3

import androidx.compose.ui.platform.ClipboardManager

interface f1_2 : ClipboardManager {
    companion object {
        @JvmStatic
        fun of(scope: ClipboardManager): f1_2 = scope as? f1_2 ?: ClipboardManagerOf(scope)
    }
}

private class ClipboardManagerOf(@JvmField val real: ClipboardManager) : f1_2, ClipboardManager by real
