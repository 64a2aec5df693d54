package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class VelaComposableStaticLambda implements Function3<Object, Object, Object, Object> {

    public final int kind;

    public VelaComposableStaticLambda(int kind) {

        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // p0 must be l1.b_2 for kind 2 and k1.y0_2 for kind 1. For kind 0 and every other value it
        // must be k1.w_2. p2 must be a boxed Integer.
        switch (kind) {
            case 0: {
                return ComposableSingletons$VelaVpnAppKt.invokeEmptyBillsContent((k1.w_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 1: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelPaymentText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 2: {
                return ComposableSingletons$VelaVpnAppKt.invokeSupportIntroHeader((l1.b_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            default: {
                return ComposableSingletons$VelaVpnAppKt.invokeTunModeRow((k1.w_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
        }
    }
}
