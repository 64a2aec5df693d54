/*
 * Setter callback that writes its one argument into a captured MutableState through one of twelve
 * VelaVpnAppKt functions chosen by kind, and returns that function's result. Eleven branches
 * expect a String, and only kind 7 expects a Boolean.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

public final class VelaStringHolderLambda implements Function1<Object, Object> {

    /**
     * Kinds 0 to 10 are explicit. Kind 11 and any other value call setTextStateEleventh.
     */
    public final int kind;

    public final MutableState state;

    public VelaStringHolderLambda(MutableState state, int kind) {
        this.kind = kind;

        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.setEmail(state, (String)value);
            }
            case 1: {
                return VelaVpnAppKt.setPassword(state, (String)value);
            }
            case 2: {
                return VelaVpnAppKt.setInviteCode(state, (String)value);
            }
            case 3: {
                return VelaVpnAppKt.setCurrentPassword(state, (String)value);
            }
            case 4: {
                return VelaVpnAppKt.setNewPassword(state, (String)value);
            }
            case 5: {
                return VelaVpnAppKt.setSupportInput(state, (String)value);
            }
            case 6: {
                return VelaVpnAppKt.setNodeSearch(state, (String)value);
            }
            case 7: {
                // A null value throws NullPointerException on unboxing here, while the String
                // branches pass null on to their setter. A String passed here throws
                // ClassCastException.
                return VelaVpnAppKt.setRegisterMode(state,((Boolean)value).booleanValue());
            }
            case 8: {
                return VelaVpnAppKt.setTextStateEighth(state, (String)value);
            }
            case 9: {
                return VelaVpnAppKt.setTextStateNinth(state, (String)value);
            }
            case 10: {
                return VelaVpnAppKt.setTextStateTenth(state, (String)value);
            }
            default: {
                return VelaVpnAppKt.setTextStateEleventh(state, (String)value);
            }
        }
    }
}
