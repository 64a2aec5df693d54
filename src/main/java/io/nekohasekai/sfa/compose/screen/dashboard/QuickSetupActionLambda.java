/*
 * Holds one of two actions that take a CoroutineScope behind a Function0, so a click handler can
 * start the action later. The constructor captures the scope, the context, the states and the
 * callbacks. invoke passes them on in a fixed order and returns the action's result.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.settings.PrivilegeSettingsScreenKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Event callback; kind selects the quick setup or the privilege settings action.
public final class QuickSetupActionLambda implements Function0<Object> {
    /**
     * scope, context and the four MutableState fields keep their types in both kinds. Only
     * payload, callbackA and callbackB change meaning.
     */
    public final CoroutineScope scope;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final Context context;
    public final Object payload;
    public final Object callbackA;
    public final Object callbackB;
    public final int kind;

    /**
     * Kind 0. payload is a String, callbackA a Function0 and callbackB a Function2.
     */
    public QuickSetupActionLambda(CoroutineScope scope, MutableState link, MutableState error, Context context, String profileName, MutableState busy, MutableState name, Function0 onDismiss, Function2 onDone) {
        // link goes to stateA, error to stateB, busy to stateC and name to stateD. invoke passes
        // scope, stateA, stateB, context, payload, stateC, stateD and then the callbacks, which
        // matches this constructor's parameter order rather than the field order.
        this.kind = 0;
        this.scope = scope;
        this.stateA = link;
        this.stateB = error;
        this.context = context;
        this.payload = profileName;
        this.stateC = busy;
        this.stateD = name;
        this.callbackA = onDismiss;
        this.callbackB = onDone;
    }

    /**
     * Kind 1. payload is an Function1 and both callback slots hold MutableState states, all passed to the
     * privilege settings action.
     */
    public QuickSetupActionLambda(CoroutineScope scope, MutableState stateA, MutableState stateB, MutableState stateC, Context context, Function1 payload, MutableState stateD, MutableState callbackA, MutableState callbackB) {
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
        // The constructors only ever set kind to 0 or 1, so default is kind 1. There callbackA and
        // callbackB are cast to MutableState rather than to function types.
        switch (kind) {
            case 0:
                return VelaQuickSetupSheetKt.importAndUse(scope, stateA, stateB, context, (String) payload, stateC, stateD, (Function0) callbackA, (Function2) callbackB);
            default:
                return PrivilegeSettingsScreenKt.testVpnHiding(scope, stateA, stateB, stateC, context, (Function1) payload, stateD, (MutableState) callbackA, (MutableState) callbackB);
        }
    }
}
