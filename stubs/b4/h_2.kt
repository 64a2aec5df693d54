// Stand-in for the minified androidx.compose.ui.text.AnnotatedString (b4.h_2, a guess): holds the real string.
package b4

import androidx.compose.ui.text.AnnotatedString

class h_2(@JvmField val real: AnnotatedString)
