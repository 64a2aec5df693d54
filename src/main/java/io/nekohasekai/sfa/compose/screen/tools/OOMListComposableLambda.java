package io.nekohasekai.sfa.compose.screen.tools;

import bd.l_2;
import bd.p_2;

import g2.i1;
import g2.m;

import nd.z_2;

/**
 * Kind 0 builds the confirm button and every other value builds the dismiss button.
 */
public final class OOMListComposableLambda implements p_2 {
    public final int kind;
    public final z_2 scope;
    public final l_2 callback;
    public final i1 state;

    /**
     * The constructor takes state before callback, but both targets receive callback before state.
     */
    public OOMListComposableLambda(z_2 scope, i1 state, l_2 callback, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kindValue = kind;
        m composer = (m) composerArg;
        int changed = (Integer) changedArg;
        switch (kindValue) {
            case 0:
                return OOMReportListScreenKt.confirmButton(scope, callback, state, composer, changed);
            default:
                return OOMReportListScreenKt.dismissButton(scope, callback, state, composer, changed);
        }
    }
}
