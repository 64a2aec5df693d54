/*
 * Composable callback that hands a stored Function2 to ColumnSlot for kind 0, or to ItemSlot for
 * any other kind. The scope, the Composer and the unboxed changed value go along with it.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class VelaPairedLambda implements Function3<Object, Object, Object, Object> {

    public final int kind;
    
    /**
     * Never called here. The chosen slot function receives it as its first argument.
     */
    public final Function2 handler;

    /**
     * kind comes before handler, so the selector is the first argument.
     */
    public VelaPairedLambda(int kind, Function2 handler) {

        this.kind = kind;

        this.handler = handler;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {

            // Kind 0 expects scope as ColumnScope; any other kind expects LazyItemScope. handler is forwarded as
            // is.
            switch (kind) {
                case 0: {
                    return VelaVpnAppKt.ColumnSlot(handler, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
                }
                default: {
                    return VelaVpnAppKt.ItemSlot(handler,(LazyItemScope) scope,(Composer) composer, ((Integer) changed).intValue());
                }
            }
    }
}
