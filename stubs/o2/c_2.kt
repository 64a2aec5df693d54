// Stand-in for the minified androidx.compose.runtime.internal.ComposableLambdaImpl (o2.c_2): hands on to the runtime's composableLambdaInstance.
package o2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.internal.FunctionBase

/**
 * The minifier swapped `block` and `tracked`. The runtime lambda runs [Block], which hands the
 * project's block the composer and arguments it is called with.
 */
class c_2(@JvmField val real: ComposableLambda, override val arity: Int) : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, FunctionBase<Any?> {
    constructor(key: Int, block: Any, tracked: Boolean) :
        this(composableLambdaInstance(key, tracked, Block(block)), arityOf(block))

    override fun invoke(p1: Any?, p2: Any?): Any? = real.invoke(p1 as Composer, p2 as Int)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = real.invoke(p1, p2 as Composer, p3 as Int)

    fun c(p1: Any?, p2: Any?, composer: Composer, changed: Int): Any? = real.invoke(p1, p2, composer, changed)

    fun d(p1: Any?, p2: Any?, p3: Any?, composer: Composer, changed: Int): Any? =
        real.invoke(p1, p2, p3, composer, changed)

    /** The block the runtime calls; equal when the project's blocks are equal, as the runtime's update() expects. */
    @Suppress("UNCHECKED_CAST")
    class Block(@JvmField val block: Any) : FunctionBase<Any?>,
        Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>,
        Function4<Any?, Any?, Any?, Any?, Any?>, Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
        override val arity: Int = arityOf(block)

        override fun invoke(c: Any?, changed: Any?): Any? =
            (block as Function2<Any?, Any?, Any?>).invoke(c as Composer, changed)

        override fun invoke(p1: Any?, c: Any?, changed: Any?): Any? =
            (block as Function3<Any?, Any?, Any?, Any?>).invoke(p1, c as Composer, changed)

        override fun invoke(p1: Any?, p2: Any?, c: Any?, changed: Any?): Any? =
            (block as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(p1, p2, c as Composer, changed)

        override fun invoke(p1: Any?, p2: Any?, p3: Any?, c: Any?, changed: Any?): Any? =
            (block as Function5<Any?, Any?, Any?, Any?, Any?, Any?>)
                .invoke(p1, p2, p3, c as Composer, changed)

        override fun equals(other: Any?): Boolean = other is Block && other.block == block

        override fun hashCode(): Int = block.hashCode()
    }
}

/**
 * The arity of a function value. An object that is several FunctionN at once reports it through
 * FunctionBase, which is what Kotlin's casts to a function type check.
 */
internal fun arityOf(block: Any): Int = when (block) {
    is FunctionBase<*> -> block.arity
    is Function5<*, *, *, *, *, *> -> 5
    is Function4<*, *, *, *, *> -> 4
    is Function3<*, *, *, *> -> 3
    else -> 2
}
