// Stand-in for the minified androidx.compose.runtime.CompositionLocal (g2.z2_2): a real local whose value reads in its minified wrapper.
package g2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi

class z2_2(@JvmField val real: CompositionLocal<*>, private val wrap: (Any?) -> Any?) {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    fun read(composer: Composer): Any? = wrap(composer.consume(real as CompositionLocal<Any?>))
}
