/*
 * Adapts a Compose callback that takes a Composer and a boxed changed mask to one of four
 * composable calls, chosen by selector. The constructor stores four captured values and an int
 * flags. invoke casts each captured value to the type the chosen callee expects, then passes
 * flags, the Composer and the unboxed mask after them. Which field feeds which parameter differs
 * by branch, so the fields must be filled to match the selector. A mismatch shows up only as a
 * ClassCastException when invoke runs.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import io.nekohasekai.sfa.compose.screen.settings.AppSettingsScreenKt;
import io.nekohasekai.sfa.compose.screen.tools.TailscalePeerScreenKt;
import io.nekohasekai.sfa.constant.Alert;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeAlertBridge2 implements Function2<Object, Object, Object> {
    /**
     * Read on each invoke to pick the branch; any value other than 0, 1 and 2 falls to the
     * ComposableLambda branch.
     */
    public final int selector;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * Passed unchanged to the callee in branches 0 to 2, but run through updateChangedFlags first
     * in the default branch.
     */
    public final int flags;

    public ComposeAlertBridge2(Object first, Object second, Object third, Object fourth, int flags, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.selector;
        Object third = this.third;
        Object second = this.second;
        Object fourth = this.fourth;
        Object first = this.first;
        switch (i) {
            case 0:
                return MainActivity.ServiceAlertDialog(
                        (MainActivity) first,
                        (Alert) second,
                        (String) third,
                        (Function0) fourth,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 1:
                // Argument order differs from field order here: third supplies the leading String,
                // first the List and second the Function1.
                return AppSettingsScreenKt.ThemeChoiceDialog(
                        (String) third,
                        (List) first,
                        (Function1) second,
                        (Function0) fourth,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 2:
                return TailscalePeerScreenKt.peerDetailRow(
                        (String) third,
                        (String) first,
                        (String) second,
                        (Function1) fourth,
                        this.flags,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            default:
                {
                    ((Integer) changed).intValue();
                    // 1 is ORed in after updateChangedFlags, as in case 6 of ComposeDialogBridge2.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags);
                    ((ComposableLambda) first).invoke(second, third, fourth, (Composer) composer, changedFlags | 1);
                    // The lambda's own result is not passed back; Unit is returned whatever it
                    // yields.
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Takes the String for third first and limits fourth to Function; the fields end up as with the
     * other constructor.
     */
    public ComposeAlertBridge2(String third, Object first, Object second, Function fourth, int flags, int selector) {
        this.selector = selector;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.flags = flags;
    }
}
