/*
 * Routes a Compose callback that takes a Composer and a boxed changed mask to one of eight
 * composable targets, chosen by selector, using three captured values and an int flags. In the six
 * plain calls, invoke casts the captured values in a branch-specific order, passes flags, the
 * Composer and the unboxed changed mask through, and returns the callee's result. The last two
 * branches call a captured ComposableLambda or SaveableStateHolder instead. They derive the mask
 * they pass from flags through updateChangedFlags and return Unit. All fields are final and set
 * once, so one instance always takes the same branch.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.navigation.NavHostController;

import io.nekohasekai.sfa.compose.base.SelectableMessageDialogKt;
import io.nekohasekai.sfa.compose.component.UpdateDialogKt;
import io.nekohasekai.sfa.compose.component.qr.QRSDialogKt;
import io.nekohasekai.sfa.compose.screen.settings.FDroidMirrorScreenKt;
import io.nekohasekai.sfa.compose.screen.tools.MaxRuntimeOption;
import io.nekohasekai.sfa.compose.screen.tools.NetworkQualityScreenKt;
import io.nekohasekai.sfa.update.UpdateInfo;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeDialogBridge2 implements Function2<Object, Object, Object> {
    /**
     * Cases 0 to 6 are matched exactly; any other value, negative ones included, takes the
     * SaveableStateHolder branch.
     */
    public final int selector;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Forwarded as is in cases 0 to 5; case 6 and the default branch feed it to updateChangedFlags
     * instead.
     */
    public final int flags;

    public ComposeDialogBridge2(Object first, Object second, Object third, int flags, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.selector;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                return MainActivity.BottomNavigationBar(
                        (List) first,
                        (String) second,
                        (NavHostController) third,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 1:
                // Here second, not first, carries the first String argument; case 4 swaps them the
                // same way, with second as the String and first a Map.
                return SelectableMessageDialogKt.SelectableMessageDialog(
                        (String) second,
                        (String) first,
                        (Function0) third,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 2:
                return UpdateDialogKt.UpdateDialogContent(
                        (UpdateInfo) first,
                        (Function0) second,
                        (Function0) third,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 3:
                return QRSDialogKt.QRCodeDialog(
                        (byte[]) first,
                        (String) second,
                        (Function0) third,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 4:
                return FDroidMirrorScreenKt.MirrorChoices(
                        (String) second,
                        (Map) first,
                        (Map) third,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 5:
                return NetworkQualityScreenKt.maxRuntimeMenuItem(
                        (MaxRuntimeOption) first,
                        (Function1) second,
                        (Function0) third,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 6:
                {
                    ((Integer) changed).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags);
                    ((ComposableLambda) first).invoke(second, third, (Composer) composer, changedFlags | 1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Integer) changed).intValue();
                    // Here the low bit is ORed into flags before updateChangedFlags, while case 6
                    // ORs it into the result: with flags 0, case 6 passes updateChangedFlags(0) |
                    // 1 and this branch passes updateChangedFlags(1).
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                    ((SaveableStateHolder) first).SaveableStateProvider(second, (Function2) third, (Composer) composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Fixes second to a String at compile time, matching the String casts in cases 1 and 4; the
     * stored fields are the same as with the all-Object constructor.
     */
    public ComposeDialogBridge2(String second, Object first, Object third, int flags, int selector) {
        this.selector = selector;
        this.second = second;
        this.first = first;
        this.third = third;
        this.flags = flags;
    }
}
