package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import androidx.compose.runtime.Composer;
import g2.i1;

import k1.w_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Three-argument callback that forwards all captured values to VelaQuickSetupSheetKt.b.
 */
public final class VelaQuickSetupSheetLambda implements Function3<Object, Object, Object, Object> {
    public final nd.z_2 scope;
    public final i1 stateA;
    public final i1 stateB;
    public final Context context;
    public final String profileName;
    public final i1 stateC;
    public final i1 stateD;
    public final Function0 headerProvider;
    public final Function2 actionHandler;

    public VelaQuickSetupSheetLambda(nd.z_2 scope, i1 stateA, i1 stateB,
                                     Context context, String profileName,
                                     i1 stateC, i1 stateD,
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
        // The arguments must be a w_2, a Composer and an Integer, or the casts throw. A null third
        // argument throws on unboxing. Argument order differs from constructor order.
        return VelaQuickSetupSheetKt.b(profileName, scope, context, headerProvider, actionHandler, stateA, stateB, stateC, stateD, (w_2) o, (Composer) o1, ((Integer) o2).intValue());
    }
}
