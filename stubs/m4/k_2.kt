// Stand-in for the minified boxed androidx.compose.ui.text.style.TextAlign (m4.k_2): TextAlign from its int value.
package m4

import androidx.compose.ui.text.style.TextAlign

/** TextAlign.values() lists Left (1), Right (2), Center (3), Justify (4), Start (5), End (6) in value order. */
fun k_2(value: Int): TextAlign = TextAlign.values()[value - 1]
