// Stand-in for the minified androidx.navigation.NavGraphBuilder (k6.d0_2): holds the real builder.
package k6

import androidx.navigation.NavGraphBuilder

class d0_2(@JvmField val real: NavGraphBuilder) {
    companion object {
        /** A first-commit builder body (it casts its argument to k6.d0_2) as the block NavHost and navigation take. */
        @JvmStatic
        fun builder(block: Function1<Any?, Any?>): NavGraphBuilder.() -> Unit = { block.invoke(d0_2(this)) }
    }
}
