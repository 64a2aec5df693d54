// Stand-in for the minified androidx.compose.material3.SnackbarData (b2.e9_2): the real interface; of() hands back a b2.k9_2.
package b2

import androidx.compose.material3.SnackbarData

interface e9_2 : SnackbarData {
    companion object {
        @JvmStatic
        fun of(data: SnackbarData): e9_2 = data as? e9_2 ?: k9_2(data)
    }
}
