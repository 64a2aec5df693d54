package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import bd.l_2;

import g2.i1;

import io.nekohasekai.sfa.compose.screen.settings.PrivilegeSettingsScreenKt;

// Event callback; kind selects the quick setup or the privilege settings action.
public final class QuickSetupActionLambda implements bd.a_2 {
    /**
     * The types and roles of stateA through stateD, payload and both callbacks depend on kind.
     * invoke casts each one to the type its matching constructor took.
     */
    public final nd.z_2 scope;
    public final i1 stateA;
    public final i1 stateB;
    public final i1 stateC;
    public final i1 stateD;
    public final Context context;
    public final Object payload;
    public final Object callbackA;
    public final Object callbackB;
    public final int kind;

    /**
     * Kind 0. payload is a String, callbackA a bd.a_2 and callbackB a bd.p_2.
     */
    public QuickSetupActionLambda(nd.z_2 scope, i1 stateA, i1 stateB, Context context, String payload, i1 stateC, i1 stateD, bd.a_2 callbackA, bd.p_2 callbackB) {
        this.kind = 0;
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.context = context;
        this.payload = payload;
        this.stateC = stateC;
        this.stateD = stateD;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
    }

    /**
     * Kind 1. payload is an l_2 and both callback slots hold i1 states, all passed to the
     * privilege settings action.
     */
    public QuickSetupActionLambda(nd.z_2 scope, i1 stateA, i1 stateB, i1 stateC, Context context, l_2 payload, i1 stateD, i1 callbackA, i1 callbackB) {
        this.kind = 1;
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.context = context;
        this.payload = payload;
        this.stateD = stateD;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return VelaQuickSetupSheetKt.g(scope, stateA, stateB, context, (String) payload, stateC, stateD, (bd.a_2) callbackA, (bd.p_2) callbackB);
            default:
                return PrivilegeSettingsScreenKt.b(scope, stateA, stateB, stateC, context, (l_2) payload, stateD, (i1) callbackA, (i1) callbackB);
        }
    }
}
