// Stand-in for the minified androidx.compose.material3.ColorScheme (b2.q1_2): holds the real scheme; its fields are the colours
// Java reads, as packed longs (Java cannot call the scheme's Color getters, whose JVM names are mangled).
package b2

import androidx.compose.material3.ColorScheme

class q1_2(@JvmField val real: ColorScheme) {
    /** primary */
    @JvmField
    val a: Long = real.primary.value.toLong()

    /** onSurfaceVariant */
    @JvmField
    val s: Long = real.onSurfaceVariant.value.toLong()

    /** error */
    @JvmField
    val w: Long = real.error.value.toLong()

    /** onErrorContainer */
    @JvmField
    val z: Long = real.onErrorContainer.value.toLong()
}
