package io.nekohasekai.sfa.compose;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class ComposeSlotBridge3 implements Function3<Object, Object, Object, Object> {
    public final int selector;

    public final Function3 inner;

    public ComposeSlotBridge3(Function3 inner, int selector) {
        this.selector = selector;
        this.inner = inner;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // All three arguments are cast before the switch, so a wrong type fails whichever branch
        // the selector picks.
        int i = this.selector;
        PaddingValues scope = (PaddingValues) scopeArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        switch (i) {
            case 0:
                return MainActivity.recomposeScopedContent(this.inner, scope, composer, intValue);
            // Any nonzero selector runs the overlay variant.
            default:
                return MainActivity.recomposeScopedOverlay(this.inner, scope, composer, intValue);
        }
    }
}
