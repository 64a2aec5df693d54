/*
 * Dispatches a composable call to one of four functions in ComposableSingletons$VelaVpnAppKt,
 * chosen by the stored kind. invoke casts scope and composer, unboxes changed to int, and returns
 * the target's result as is.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class VelaComposableStaticLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Values 0 to 2 select named branches, and any other value runs invokeTunModeRow.
     */
    public final int kind;

    public VelaComposableStaticLambda(int kind) {

        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // scope must be LazyItemScope for kind 2 and RowScope for kind 1. For kind 0 and every other value it
        // must be ColumnScope. changed must be a boxed Integer.
        switch (kind) {
            case 0: {
                return ComposableSingletons$VelaVpnAppKt.invokeEmptyBillsContent((ColumnScope) scope, (Composer) composer,((Integer) changed).intValue());
            }
            case 1: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelPaymentText((RowScope) scope, (Composer) composer,((Integer) changed).intValue());
            }
            case 2: {
                return ComposableSingletons$VelaVpnAppKt.invokeSupportIntroHeader((LazyItemScope) scope, (Composer) composer,((Integer) changed).intValue());
            }
            default: {
                // Example: kind 3 or -1 reaches this branch, so scope must be a ColumnScope and
                // changed a boxed Integer.
                return ComposableSingletons$VelaVpnAppKt.invokeTunModeRow((ColumnScope) scope, (Composer) composer,((Integer) changed).intValue());
            }
        }
    }
}
