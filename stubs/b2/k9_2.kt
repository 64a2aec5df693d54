// Stand-in for the minified SnackbarHostState.SnackbarDataImpl (b2.k9_2): wraps real SnackbarData; a.a is its message.
package b2

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarVisuals

class k9_2(@JvmField val real: SnackbarData) : SnackbarData by real {
    /** visuals */
    @JvmField
    val a: Visuals = Visuals(real.visuals)

    override fun equals(other: Any?): Boolean = other is k9_2 && other.real == real

    override fun hashCode(): Int = real.hashCode()

    class Visuals(@JvmField val real: SnackbarVisuals) {
        /** message */
        @JvmField
        val a: String = real.message
    }
}
