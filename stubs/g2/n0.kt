// Stand-in for the minified androidx.compose.runtime.DisposableEffectScope (g2.n0): holds the real scope.
package g2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class n0(@JvmField val real: DisposableEffectScope) {
    companion object {
        /** A first-commit effect body (it casts its argument to g2.n0) as the block DisposableEffect takes. */
        @JvmStatic
        fun effect(block: Function1<Any?, Any?>): DisposableEffectScope.() -> DisposableEffectResult =
            { block.invoke(n0(this)) as DisposableEffectResult }
    }
}
