// Stand-in for the minified outline androidx.fragment.app.g1_2: the body of Updater.set(compositeKeyHash, SetCompositeKeyHash).
package androidx.fragment.app

import androidx.compose.runtime.Composer

object g1_2 {
    @JvmStatic
    fun B(key: Int, composer: Composer, value: Int, block: r3.h_2) {
        composer.updateRememberedValue(key)
        composer.apply(value, block)
    }
}
