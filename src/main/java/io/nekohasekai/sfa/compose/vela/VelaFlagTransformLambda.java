package io.nekohasekai.sfa.compose.vela;

import e1.e0;
import kotlin.jvm.functions.Function1;

/**
 * Captures two flags and an owner once. Each call passes them with its argument to drawWithFlags.
 */
public final class VelaFlagTransformLambda implements Function1<Object, Object> {
    public final boolean flagA,flagB;

    public final g2.y2_2 owner;

    public VelaFlagTransformLambda(boolean flagA, boolean flagB, e0 owner) {

        this.flagA = flagA;

        this.flagB = flagB;

        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0) {
        return VelaVpnAppKt.drawWithFlags(flagA,flagB, owner,(b3.d_2) p0);
    }
}
