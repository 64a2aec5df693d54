// Stand-in for the minified androidx.compose.ui.semantics.SemanticsPropertyReceiver (y3.y_2): the real interface, with a delegating wrapper.
package y3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

interface y_2 : SemanticsPropertyReceiver {
    companion object {
        @JvmStatic
        fun of(scope: SemanticsPropertyReceiver): y_2 = scope as? y_2 ?: SemanticsPropertyReceiverOf(scope)
    }
}

private class SemanticsPropertyReceiverOf(@JvmField val real: SemanticsPropertyReceiver) : y_2, SemanticsPropertyReceiver by real
