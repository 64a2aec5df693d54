package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import io.nekohasekai.sfa.constant.Status;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * kind is fixed by which constructor is used, not passed in. The two constructors differ only in
 * argument order.
 */
public final class OOMListTripleLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;

    public final MutableState state;
    public final Status status;
    public final CoroutineScope scope;
    public final MutableState state2;
    public final State flags;

    /**
     * Starting with state selects kind 1, the scaffold content.
     */
    public OOMListTripleLambda(MutableState state, Status status, CoroutineScope scope, MutableState state2, State flags) {
        this.kind = 1;
        this.state = state;
        this.status = status;
        this.scope = scope;
        this.state2 = state2;
        this.flags = flags;
    }

    /**
     * Starting with status selects kind 0, the top bar actions.
     */
    public OOMListTripleLambda(Status status, CoroutineScope scope, MutableState state, MutableState state2, State flags) {
        this.kind = 0;
        this.status = status;
        this.scope = scope;
        this.state = state;
        this.state2 = state2;
        this.flags = flags;
    }

    /**
     * Kind 0 needs a ColumnScope as its first argument and kind 1 needs a RowScope. Each target also takes
     * the captured values in its own order.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                ColumnScope composerScope = (ColumnScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return OOMReportListScreenKt.menuItems(status, scope, state, state2, flags, composerScope, composer, changed);
            }
            default: {
                RowScope columnScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return OOMReportListScreenKt.confirmDialog(state, status, scope, state2, flags, columnScope, composer, changed);
            }
        }
    }
}
