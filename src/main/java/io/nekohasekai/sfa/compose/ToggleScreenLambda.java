/*
 * Binds one boolean flag into a composable Function2, so twelve small bodies in MainActivity, the
 * per-app proxy screen, the profile override screen and VelaVpnAppKt can share one class. invoke
 * unboxes the Integer argument, then calls the body that kind selects with the flag, the Composer
 * and that int. Because of the unboxing, a null second argument throws NullPointerException before
 * any body runs.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import io.nekohasekai.sfa.compose.screen.profileoverride.PerAppProxyScreenKt;
import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreenKt;
import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt;
import kotlin.jvm.functions.Function2;

// Shared lambda holding one flag; kind selects which body runs.
public final class ToggleScreenLambda implements Function2<Object, Object, Object> {
    /**
     * The same flag goes to every body. What it controls depends on the body.
     */
    public final boolean enabled;
    /**
     * Set once. Values above 10 or below 0 select ExpandLabel.
     */
    public final int kind;

    public ToggleScreenLambda(int kind, boolean enabled) {
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // Kind 0 is the only body taken from MainActivity.
        switch(this.kind) {
            case 0:
                return MainActivity.GroupsExpandLabel(this.enabled, (Composer)composer, ((Integer)i).intValue());
            // Kinds 1 to 4 go to the per-app proxy screen and kinds 5 to 10 to the profile
            // override screen. The names in both files name the element in each screen.
            case 1:
                return PerAppProxyScreenKt.AppCheckbox(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 2:
                return PerAppProxyScreenKt.ShowSystemCheck(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 3:
                return PerAppProxyScreenKt.EmptyAppListText(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 4:
                return PerAppProxyScreenKt.PerAppProxyModeLine(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 5:
                return ProfileOverrideScreenKt.PerAppProxySwitch(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 6:
                return ProfileOverrideScreenKt.IncludeModeTitle(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 7:
                return ProfileOverrideScreenKt.ExcludeModeTitle(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 8:
                return ProfileOverrideScreenKt.ManageAppsTitle(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 9:
                return ProfileOverrideScreenKt.ManageAppsChevron(this.enabled, (Composer)composer, ((Integer)i).intValue());
            case 10:
                return ProfileOverrideScreenKt.ManageAppsIcon(this.enabled, (Composer)composer, ((Integer)i).intValue());
            // Kind 11 and any value outside 0 to 10 call ExpandLabel.
            default:
                return VelaVpnAppKt.ExpandLabel(this.enabled, (Composer)composer, ((Integer)i).intValue());
        }
    }
}
