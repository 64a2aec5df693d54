package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function1;

/**
 * Captures two flags and an owner once. Each call passes them with its argument to drawWithFlags.
 */
public final class VelaFlagTransformLambda implements Function1<Object, Object> {
    public final boolean flagA,flagB;

    public final State owner;

    public VelaFlagTransformLambda(boolean flagA, boolean flagB, State owner) {

        this.flagA = flagA;

        this.flagB = flagB;

        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0) {
        return VelaVpnAppKt.drawWithFlags(flagA,flagB, owner,(DrawScope) p0);
    }
}
