package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/**
 * No-argument action that passes the stored action and holder, unchanged, to one of four
 * VelaVpnAppKt functions. Any kind above 2 runs the fourth.
 */
public final class VelaNullaryActionLambda implements Function0<Object> {
    public final int kind;

    public final Function0 action;

    public final MutableState holder;

    public VelaNullaryActionLambda(int kind, Function0 action, MutableState holder) {
        this.kind =kind;

        this.action = action;

        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.closeDialogThenSignOut(action,holder);
            }
            case 1: {
                return VelaVpnAppKt.closeDialogThenCancel(action,holder);
            }
            case 2: {
                return VelaVpnAppKt.closeDialogThenDeleteAccount(action,holder);
            }
            default: {
                return VelaVpnAppKt.clearPendingDeviceThenRevoke(action,holder);
            }
        }
    }
}
