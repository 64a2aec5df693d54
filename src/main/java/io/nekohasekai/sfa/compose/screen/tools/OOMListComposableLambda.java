package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 builds the confirm button and every other value builds the dismiss button.
 */
public final class OOMListComposableLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final CoroutineScope scope;
    public final Function1 callback;
    public final MutableState state;

    /**
     * The constructor takes state before callback, but both targets receive callback before state.
     */
    public OOMListComposableLambda(CoroutineScope scope, MutableState state, Function1 callback, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kindValue = kind;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (kindValue) {
            case 0:
                return OOMReportListScreenKt.confirmButton(scope, callback, state, composer, changed);
            default:
                return OOMReportListScreenKt.dismissButton(scope, callback, state, composer, changed);
        }
    }
}
