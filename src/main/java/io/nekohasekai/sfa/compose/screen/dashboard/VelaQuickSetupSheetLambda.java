package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * Three-argument callback that forwards all captured values to VelaQuickSetupSheetKt.quickSetupBody.
 */
public final class VelaQuickSetupSheetLambda implements Function3<Object, Object, Object, Object> {
    public final CoroutineScope scope;
    public final MutableState link;
    public final MutableState error;
    public final Context context;
    public final String profileName;
    public final MutableState busy;
    public final MutableState name;
    public final Function0 onDismiss;
    public final Function2 onDone;

    public VelaQuickSetupSheetLambda(CoroutineScope scope, MutableState link, MutableState error,
                                     Context context, String profileName,
                                     MutableState busy, MutableState name,
                                     Function0 onDismiss, Function2 onDone) {
        this.scope = scope;
        this.link = link;
        this.error = error;
        this.context = context;
        this.profileName = profileName;
        this.busy = busy;
        this.name = name;
        this.onDismiss = onDismiss;
        this.onDone = onDone;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The arguments must be a ColumnScope, a Composer and an Integer, or the casts throw. A null third
        // argument throws on unboxing. Argument order differs from constructor order.
        return VelaQuickSetupSheetKt.quickSetupBody(profileName, scope, context, onDismiss, onDone, link, error, busy, name, (ColumnScope) o, (Composer) o1, ((Integer) o2).intValue());
    }
}
