package io.nekohasekai.sfa.compose;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * target must be a SnackbarHostState for selectors 0 and 1, and a Function2 for every other selector; it is cast
 * only inside the chosen branch.
 */
public final class ComposeContentBridge2 implements Function2<Object, Object, Object> {
    public final int selector;

    public final Object target;

    public ComposeContentBridge2(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.selector;
        Object target = this.target;
        switch (i) {
            case 0:
                return MainActivity.SnackbarHostContent((SnackbarHostState) target, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return MainActivity.SnackbarHostOverlay((SnackbarHostState) target, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MainActivity.SurfaceContent((Function2) target, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
