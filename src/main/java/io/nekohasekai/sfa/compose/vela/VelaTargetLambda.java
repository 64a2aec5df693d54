/*
 * Composable callback that binds a title, a holder and a MutableState target, then calls
 * CheckoutTitle for kind 0 or TabIcon for any other kind. The Composer and the unboxed changed
 * value go along with them.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

public final class VelaTargetLambda implements Function2<Object, Object, Object> {

    public final int kind;

    public final String title;

    /**
     * Typed as Object because its cast depends on kind: VelaCheckout for kind 0 and VelaTab
     * otherwise. A mismatch throws ClassCastException in invoke.
     */
    public final Object holder;

    public final MutableState target;

    public VelaTargetLambda(String title, Object holder, MutableState target, int kind) {

        this.kind = kind;

        this.title = title;

        this.holder = holder;

        this.target = target;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.CheckoutTitle(title,(VelaCheckout) holder,target,(Composer) composer,((Integer) changed).intValue());
            }
            default: {
                return VelaVpnAppKt.TabIcon(title,(VelaTab) holder,target,(Composer) composer,((Integer) changed).intValue());
            }
        }
    }
}
