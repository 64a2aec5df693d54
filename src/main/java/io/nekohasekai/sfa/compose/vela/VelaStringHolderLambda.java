package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

/**
 * One-argument setter bound to a single state holder; kind selects which VelaVpnAppKt update runs
 * on it.
 */
public final class VelaStringHolderLambda implements Function1<Object, Object> {

    public final int kind;

    public final MutableState state;

    public VelaStringHolderLambda(MutableState state, int kind) {
        this.kind = kind;

        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.setTextStateFirst(state, (String)p0);
            }
            case 1: {
                return VelaVpnAppKt.setTextStateSecond(state, (String)p0);
            }
            case 2: {
                return VelaVpnAppKt.setTextStateThird(state, (String)p0);
            }
            case 3: {
                return VelaVpnAppKt.setTextStateFourth(state, (String)p0);
            }
            case 4: {
                return VelaVpnAppKt.setTextStateFifth(state, (String)p0);
            }
            case 5: {
                return VelaVpnAppKt.setTextStateSixth(state, (String)p0);
            }
            case 6: {
                return VelaVpnAppKt.setTextStateSeventh(state, (String)p0);
            }
            // Kind 7 is the only branch that takes a Boolean. Passing a String here, or a Boolean
            // to any other kind, throws ClassCastException.
            case 7: {
                return VelaVpnAppKt.setFlagState(state,((Boolean)p0).booleanValue());
            }
            case 8: {
                return VelaVpnAppKt.setTextStateEighth(state, (String)p0);
            }
            case 9: {
                return VelaVpnAppKt.setTextStateNinth(state, (String)p0);
            }
            case 10: {
                return VelaVpnAppKt.setTextStateTenth(state, (String)p0);
            }
            // Kinds 11 and above, and negative kinds, all use the eleventh setter.
            default: {
                return VelaVpnAppKt.setTextStateEleventh(state, (String)p0);
            }
        }
    }
}
