/*
 * Presents the OOM report list's two dialog buttons as a Kotlin Function2 that receives a Composer
 * and a changed value. Kind 0 renders confirmButton and any other kind renders dismissButton, each
 * with the captured scope, action and dialog state.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class OOMListComposableLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final CoroutineScope scope;
    public final Function1 action;
    public final MutableState dialog;

    /**
     * The constructor takes dialog before action, but both targets receive action before dialog.
     */
    public OOMListComposableLambda(CoroutineScope scope, MutableState dialog, Function1 action, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is unboxed from Integer, so a null argument throws NullPointerException
        // before either button is chosen.
        int changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                return OOMReportListScreenKt.confirmButton(scope, action, dialog, composer, changed);
            // Only kind 0 selects confirmButton, so 1, 5 or -1 all render dismissButton.
            default:
                return OOMReportListScreenKt.dismissButton(scope, action, dialog, composer, changed);
        }
    }
}
