package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import io.nekohasekai.sfa.compose.screen.profileoverride.PerAppProxyScreenKt;
import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreenKt;
import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt;
import kotlin.jvm.functions.Function2;

// Shared lambda holding one flag; kind selects which body runs.
public final class ToggleScreenLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final int kind;

    /**
     * Kind comes first, then the flag. ActivityCallback and the getter actions take kind last.
     */
    public ToggleScreenLambda(int kind, boolean enabled) {
        this.enabled = enabled;
        this.kind = kind;
    }

    /**
     * i is unboxed with intValue(), so a null i throws NullPointerException.
     */
    @Override
    public final Object invoke(Object composer, Object i) {
        switch(this.kind) {
            case 0:
                return MainActivity.toggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            // Kinds 1 to 4 go to the per-app proxy screen and kinds 5 to 10 to the profile
            // override screen. The ordinals in the names restart at first in each file.
            case 1:
                return PerAppProxyScreenKt.firstToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 2:
                return PerAppProxyScreenKt.secondToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 3:
                return PerAppProxyScreenKt.thirdToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 4:
                return PerAppProxyScreenKt.fourthToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 5:
                return ProfileOverrideScreenKt.firstToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 6:
                return ProfileOverrideScreenKt.secondToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 7:
                return ProfileOverrideScreenKt.thirdToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 8:
                return ProfileOverrideScreenKt.fourthToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 9:
                return ProfileOverrideScreenKt.fifthToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 10:
                return ProfileOverrideScreenKt.sixthToggleContent(this.enabled, (Composer)composer, ((Integer)i).intValue());
            // Kind 11 and any value outside 0 to 10 call ExpandLabel.
            default:
                return VelaVpnAppKt.ExpandLabel(this.enabled, (Composer)composer, ((Integer)i).intValue());
        }
    }
}
