// Stand-in for the minified SnackbarHostState.SnackbarDataImpl (b2.k9_2): wraps real SnackbarData as a b2.e9_2 for
// e9_2.of; the message is read as visuals.message, so no member of its own is left.
package b2

import androidx.compose.material3.SnackbarData

class k9_2(@JvmField val real: SnackbarData) : e9_2, SnackbarData by real {
    override fun equals(other: Any?): Boolean = other is k9_2 && other.real == real

    override fun hashCode(): Int = real.hashCode()
}
