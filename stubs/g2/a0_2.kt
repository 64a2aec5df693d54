// Stand-in for the minified Compose-runtime static g2.a0_2 still in use: Updater.set.
package g2

import androidx.compose.runtime.Composer

object a0_2 {
    /** Updater.set(value, block), arguments reordered: writes [value] into the current node when it changed. */
    @JvmStatic
    fun D(block: r3.h_2, composer: Composer, value: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}
