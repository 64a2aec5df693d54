// Stand-in for the minified boxed androidx.compose.ui.geometry.Offset (y2.b_2): holds the real offset.
package y2

import androidx.compose.ui.geometry.Offset

class b_2(val real: Offset)
