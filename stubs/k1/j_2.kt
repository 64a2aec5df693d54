// Stand-in for the minified androidx.compose.foundation.layout.Arrangement (k1.j_2).
package k1

import androidx.compose.foundation.layout.Arrangement

object j_2 {
    /** Arrangement.Start */
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start

    /** Arrangement.Top */
    @JvmField
    val c: Arrangement.Vertical = Arrangement.Top
}
