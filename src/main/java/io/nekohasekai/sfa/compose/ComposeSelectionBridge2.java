/*
 * Bridges a Compose callback that takes a Composer and a boxed changed mask to one of four
 * composables, chosen by selector. Each takes a boolean, one captured object and one further
 * value. invoke casts first and second to the types the chosen branch needs, passes flag, flags,
 * the Composer and the unboxed mask, and returns the callee's result. The boolean leads in case 0
 * and the default branch but follows first in cases 1 and 2. The two constructors differ only in
 * parameter order and in the static type of second.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import io.nekohasekai.sfa.compose.screen.profile.IconSelectionScreenKt;
import io.nekohasekai.sfa.compose.screen.settings.PrivilegeSettingsScreenKt;
import io.nekohasekai.sfa.compose.util.ProfileIcon;
import io.nekohasekai.sfa.compose.util.icons.IconCategory;
import io.nekohasekai.sfa.utils.DetectionResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeSelectionBridge2 implements Function2<Object, Object, Object> {
    public final int selector;

    public final Object first;

    public final boolean flag;

    public final Object second;

    public final int flags;

    /**
     * Limits second to Function0 at compile time, the type cases 1 to 3 cast it to; case 0 casts it
     * to NavHostController instead.
     */
    public ComposeSelectionBridge2(Object first, boolean flag, Function0 second, int flags, int selector) {
        this.selector = selector;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.selector;
        Object second = this.second;
        boolean flag = this.flag;
        Object first = this.first;
        // Values other than 0, 1 and 2 all open DetectionResultDialog.
        switch (i) {
            case 0:
                // A NavHostController can reach second only through the boolean-first constructor,
                // since the other one types second as Function0.
                return MainActivity.DestinationTopBar(
                        flag,
                        (NavBackStackEntry) first,
                        (NavHostController) second,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 1:
                return IconSelectionScreenKt.IconGridItem(
                        (ProfileIcon) first,
                        flag,
                        (Function0) second,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 2:
                return IconSelectionScreenKt.CategoryChip(
                        (IconCategory) first,
                        flag,
                        (Function0) second,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            default:
                return PrivilegeSettingsScreenKt.DetectionResultDialog(
                        flag,
                        (DetectionResult) first,
                        (Function0) second,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
        }
    }

    /**
     * Takes flag first and leaves second as Object; the stored fields match those of the other
     * constructor.
     */
    public ComposeSelectionBridge2(boolean flag, Object first, Object second, int flags, int selector) {
        this.selector = selector;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }
}
