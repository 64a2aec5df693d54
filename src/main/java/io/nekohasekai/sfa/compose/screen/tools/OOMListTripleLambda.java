package io.nekohasekai.sfa.compose.screen.tools;

import g2.i1;
import androidx.compose.runtime.Composer;
import g2.y2_2;

import io.nekohasekai.sfa.constant.Status;

import k1.y0_2;

import kotlin.jvm.functions.Function3;

import nd.z_2;

/**
 * kind is fixed by which constructor is used, not passed in. The two constructors differ only in
 * argument order.
 */
public final class OOMListTripleLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;

    public final i1 state;
    public final Status status;
    public final z_2 scope;
    public final i1 state2;
    public final y2_2 flags;

    /**
     * Starting with state selects kind 1, the scaffold content.
     */
    public OOMListTripleLambda(i1 state, Status status, z_2 scope, i1 state2, y2_2 flags) {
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
    public OOMListTripleLambda(Status status, z_2 scope, i1 state, i1 state2, y2_2 flags) {
        this.kind = 0;
        this.status = status;
        this.scope = scope;
        this.state = state;
        this.state2 = state2;
        this.flags = flags;
    }

    /**
     * Kind 0 needs a k1.w_2 as its first argument and kind 1 needs a y0_2. Each target also takes
     * the captured values in its own order.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                k1.w_2 composerScope = (k1.w_2) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return OOMReportListScreenKt.topBarActions(status, scope, state, state2, flags, composerScope, composer, changed);
            }
            default: {
                y0_2 columnScope = (y0_2) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return OOMReportListScreenKt.scaffoldContent(state, status, scope, state2, flags, columnScope, composer, changed);
            }
        }
    }
}
