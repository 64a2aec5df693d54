// Stand-in for the minified androidx.compose.material3.TypographyKt (b2.ra_2): LocalTypography, read as the real Typography.
package b2;

import androidx.compose.material3.TypographyKt;

public final class ra_2 {
    private ra_2() {}

    /** LocalTypography (internal to material3, so reached from Java) for the Kotlin readers, which cannot name it. */
    public static final g2.z2_2 a = new g2.z2_2(TypographyKt.getLocalTypography(), value -> value);
}
