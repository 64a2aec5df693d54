package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import androidx.compose.foundation.layout.ColumnScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Three-argument callback that forwards all captured values to VelaQuickSetupSheetKt.quickSetupBody.
 */
public final class VelaQuickSetupSheetLambda implements Function3<Object, Object, Object, Object> {
    public final CoroutineScope scope;
    public final MutableState stateA;
    public final MutableState stateB;
    public final Context context;
    public final String profileName;
    public final MutableState stateC;
    public final MutableState stateD;
    public final Function0 headerProvider;
    public final Function2 actionHandler;

    public VelaQuickSetupSheetLambda(CoroutineScope scope, MutableState stateA, MutableState stateB,
                                     Context context, String profileName,
                                     MutableState stateC, MutableState stateD,
                                     Function0 headerProvider, Function2 actionHandler) {
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.context = context;
        this.profileName = profileName;
        this.stateC = stateC;
        this.stateD = stateD;
        this.headerProvider = headerProvider;
        this.actionHandler = actionHandler;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The arguments must be a ColumnScope, a Composer and an Integer, or the casts throw. A null third
        // argument throws on unboxing. Argument order differs from constructor order.
        return VelaQuickSetupSheetKt.quickSetupBody(profileName, scope, context, headerProvider, actionHandler, stateA, stateB, stateC, stateD, (ColumnScope) o, (Composer) o1, ((Integer) o2).intValue());
    }
}
