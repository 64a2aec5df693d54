// Stand-in for the minified androidx.compose.runtime.ComposerImpl (g2.s_2): wraps a real Composer (field real) and adds the minified members.
package g2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.tooling.CompositionData
import kotlin.coroutines.CoroutineContext

@OptIn(InternalComposeApi::class)
class s_2 private constructor(real: Composer) : DelegatingComposer(real) {
    /** shouldExecute(parametersChanged, flags), arguments swapped; on this runtime it is `parametersChanged || !skipping`. */
    fun N(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !real.skipping

    fun Q() = real.skipToGroupEnd()

    /** inserting */
    val S: Boolean get() = real.inserting

    fun K(): Any? = real.rememberedValue()

    /** consume; a g2.z2_2 local hands back its value in its minified wrapper. */
    @Suppress("UNCHECKED_CAST")
    fun j(local: Any?): Any? =
        if (local is z2_2) local.read(real) else real.consume(local as CompositionLocal<Any?>)

    fun k(factory: () -> Any?) = real.createNode(factory)

    fun l(): CompositionLocalMap = real.currentCompositionLocalMap

    fun a0() = real.startReusableNode()

    fun j0() = real.useNode()

    /** end(isNode): endNode for a node, else the end of a group. */
    fun p(isNode: Boolean) = if (isNode) real.endNode() else real.endReplaceableGroup()

    fun f(value: Any?): Boolean = real.changed(value)

    override val applyCoroutineContext: CoroutineContext get() = real.applyCoroutineContext

    override val compositionData: CompositionData get() = real.compositionData

    companion object {
        @JvmStatic
        fun wrap(composer: Composer): s_2 = composer as? s_2 ?: s_2(composer)
    }
}
