// Stand-in for the minified Compose-runtime statics (g2.a0_2): currentCompositeKeyHash, Updater.set and updateChangedFlags.
package g2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object a0_2 {
    /** currentCompositeKeyHash */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun u(composer: Composer): Int = composer.compoundKeyHash

    /** Updater.set(value, block), arguments reordered: writes [value] into the current node when it changed. */
    @JvmStatic
    fun D(block: r3.h_2, composer: Composer, value: Any?) {
        val real = if (value is s2.r_2) value.real else value
        if (composer.inserting || composer.rememberedValue() != real) {
            composer.updateRememberedValue(real)
            composer.apply(real, block)
        }
    }

    /** updateChangedFlags: the restart flags a recomposing lambda hands on (the runtime's own is internal to it). */
    @JvmStatic
    fun G(flags: Int): Int {
        val lowBits = flags and 0x12492492
        val highBits = flags and 0x24924924
        return (flags and 0xC9249249.toInt()) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
    }
}
