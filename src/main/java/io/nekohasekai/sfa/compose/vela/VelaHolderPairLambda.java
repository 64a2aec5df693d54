package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/**
 * Passes both holders, in constructor order, to one of two pair updaters. Any nonzero kind runs
 * the second.
 */
public final class VelaHolderPairLambda implements Function0<Object> {

    public final int kind;
    
    public final MutableState first;

    public final MutableState second;

    public VelaHolderPairLambda(MutableState first,MutableState second,int kind) {

        this.kind = kind;

        this.first = first;

        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.updateStatePairFirst(first,second);
            }
            default: {
                return VelaVpnAppKt.updateStatePairSecond(first,second);
            }
        }
    }
}
