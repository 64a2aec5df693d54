package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;

public final class VelaComposableStaticLambda implements Function3<Object, Object, Object, Object> {

    public final int kind;

    public VelaComposableStaticLambda(int kind) {

        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // p0 must be LazyItemScope for kind 2 and RowScope for kind 1. For kind 0 and every other value it
        // must be ColumnScope. p2 must be a boxed Integer.
        switch (kind) {
            case 0: {
                return ComposableSingletons$VelaVpnAppKt.invokeEmptyBillsContent((ColumnScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 1: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelPaymentText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 2: {
                return ComposableSingletons$VelaVpnAppKt.invokeSupportIntroHeader((LazyItemScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            default: {
                return ComposableSingletons$VelaVpnAppKt.invokeTunModeRow((ColumnScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
        }
    }
}
