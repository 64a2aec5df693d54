// Stand-in for the minified androidx.compose.material3.Typography (b2.qa_2): holds the real typography; its fields are the styles read.
package b2

import androidx.compose.material3.Typography

class qa_2(@JvmField val real: Typography) {
    /** titleLarge */
    @JvmField
    val g: b4.r0_2 = real.titleLarge

    /** titleMedium */
    @JvmField
    val h: b4.r0_2 = real.titleMedium

    /** bodyMedium */
    @JvmField
    val k: b4.r0_2 = real.bodyMedium

    /** bodySmall */
    @JvmField
    val l: b4.r0_2 = real.bodySmall

    /** labelLarge */
    @JvmField
    val m: b4.r0_2 = real.labelLarge
}
