// Stand-in for the minified androidx.compose.runtime.saveable.SaveableStateHolder (p2.c_2): the real interface, with a delegating wrapper.
package p2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder
import o2.asContent

interface c_2 : SaveableStateHolder {
    /** SaveableStateProvider(key, content) */
    fun f(key: Any, content: o2.c_2, composer: Composer, changed: Int) =
        g2.invokeComposable(composer, changed) { SaveableStateProvider(key, content.asContent()) }

    companion object {
        @JvmStatic
        fun of(holder: SaveableStateHolder): c_2 = holder as? c_2 ?: SaveableStateHolderOf(holder)
    }
}

private class SaveableStateHolderOf(@JvmField val real: SaveableStateHolder) : c_2, SaveableStateHolder by real
