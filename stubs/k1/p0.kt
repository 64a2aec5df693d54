// Stand-in for the minified androidx.compose.foundation.layout.PaddingValues (k1.p0, a guess): the real interface, with a delegating wrapper.
package k1

import androidx.compose.foundation.layout.PaddingValues

interface p0 : PaddingValues {
    companion object {
        @JvmStatic
        fun of(padding: PaddingValues): p0 = padding as? p0 ?: PaddingValuesOf(padding)
    }
}

private class PaddingValuesOf(@JvmField val real: PaddingValues) : p0, PaddingValues by real
