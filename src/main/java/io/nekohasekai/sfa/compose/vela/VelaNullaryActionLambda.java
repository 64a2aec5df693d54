package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/**
 * No-argument action that passes the stored supplier and holder, unchanged, to one of four
 * runWithState functions. Any kind above 2 runs the fourth.
 */
public final class VelaNullaryActionLambda implements Function0<Object> {
    public final int kind;

    public final Function0 supplier;

    public final MutableState holder;

    public VelaNullaryActionLambda(int kind, Function0 runnable, MutableState holder) {
        this.kind =kind;

        this.supplier = runnable;

        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.closeDialogThenSignOut(supplier,holder);
            }
            case 1: {
                return VelaVpnAppKt.closeDialogThenCancel(supplier,holder);
            }
            case 2: {
                return VelaVpnAppKt.closeDialogThenDeleteAccount(supplier,holder);
            }
            default: {
                return VelaVpnAppKt.clearPendingDeviceThenRevoke(supplier,holder);
            }
        }
    }
}
