// Stand-in for the minified androidx.compose.material3.ColorSchemeKt (b2.s1_2): LocalColorScheme, read as a b2.q1_2.
package b2;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;

public final class s1_2 {
    private s1_2() {}

    /** LocalColorScheme (internal to material3, so reached from Java). */
    public static final g2.z2_2 a = new g2.z2_2(ColorSchemeKt.getLocalColorScheme(), value -> new q1_2((ColorScheme) value));
}
