package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class VelaPairedLambda implements Function3<Object, Object, Object, Object> {

    public final int kind;
    
    public final Function2 handler;

    public VelaPairedLambda(int kind, Function2 runnable) {

        this.kind = kind;

        this.handler = runnable;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {

            // Kind 0 expects p0 as k1.w_2; any other kind expects l1.b_2. handler is forwarded as
            // is.
            switch (kind) {
                case 0: {
                    return VelaVpnAppKt.slotContent(handler, (k1.w_2) p0, (Composer) p1, ((Integer) p2).intValue());
                }
                default: {
                    return VelaVpnAppKt.itemSlotContent(handler,(l1.b_2) p0,(Composer) p1, ((Integer) p2).intValue());
                }
            }
    }
}
