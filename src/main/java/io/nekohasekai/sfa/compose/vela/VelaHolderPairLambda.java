/*
 * Zero-argument callback that passes the same two MutableState holders to hideAndClear for kind 0,
 * or to showAndClear for any other kind.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class VelaHolderPairLambda implements Function0<Object> {

    public final int kind;
    
    public final MutableState shown;

    public final MutableState text;

    /**
     * kind comes last in the argument list although it is assigned first. Both holders are kept as
     * given.
     */
    public VelaHolderPairLambda(MutableState shown,MutableState text,int kind) {

        this.kind = kind;

        this.shown = shown;

        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.hideAndClear(shown,text);
            }
            default: {
                return VelaVpnAppKt.showAndClear(shown,text);
            }
        }
    }
}
