package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function1;

/**
 * Captures two flags and the progress once. Each call passes them with its argument to drawWithFlags.
 */
public final class VelaFlagTransformLambda implements Function1<Object, Object> {
    public final boolean connected,busy;

    public final State progress;

    public VelaFlagTransformLambda(boolean connected, boolean busy, State progress) {

        this.connected = connected;

        this.busy = busy;

        this.progress = progress;
    }

    @Override
    public final Object invoke(Object scope) {
        return VelaVpnAppKt.drawWithFlags(connected,busy, progress,(DrawScope) scope);
    }
}
