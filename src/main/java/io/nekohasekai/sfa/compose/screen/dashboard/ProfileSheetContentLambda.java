/*
 * Two-argument Compose callback (Composer, change flags) that renders either a profile picker
 * entry for kind 0 or ProfileOverrideScreenKt.k for kind 1 from ten captured values. Both
 * constructors share one set of fields, so most fields are Object and invoke casts them back by
 * kind. enabled, context, stateA and stateB keep the same meaning and position in both calls.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreenKt;
import io.nekohasekai.sfa.database.Profile;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ProfileSheetContentLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object profile;
    public final boolean enabled;
    public final Context context;
    public final MutableState stateA;
    public final MutableState stateB;
    /**
     * Typed as kotlin.Function so it can hold the Function0 action of kind 0 or the Function1
     * action of kind 1, and invoke casts it to the one its kind expects.
     */
    public final Function provider;
    public final Object provider2;
    public final Object provider3;
    public final Object provider4;
    /**
     * Object because kind 0 stores an ActivityResultLauncher here and kind 1 a MutableState.
     */
    public final Object header;

    /**
     * Kind 0: profile holds a Profile, header the export ActivityResultLauncher, and provider and provider2–4 Function0
     * actions.
     */
    public ProfileSheetContentLambda(Profile profile, boolean enabled, Context context, MutableState stateA, MutableState stateB, Function0 providerAction, ActivityResultLauncher headerSheet, Function0 providerAction2, Function0 providerAction3, Function0 providerAction4) {
        this.kind = 0;
        this.profile = profile;
        this.enabled = enabled;
        this.context = context;
        this.stateA = stateA;
        this.stateB = stateB;
        this.provider = providerAction;
        this.header = headerSheet;
        this.provider2 = providerAction2;
        this.provider3 = providerAction3;
        this.provider4 = providerAction4;
    }

    /**
     * Kind 1: profile holds the coroutine scope, provider the Function1 action, and provider2–4 and header
     * the mutable states.
     */
    public ProfileSheetContentLambda(boolean enabled, CoroutineScope scope, Function1 action, Context context, MutableState stateA, MutableState stateB, MutableState provider2State, MutableState provider3State, MutableState provider4State, MutableState headerState) {
        // kind is set by the constructor rather than passed in, so the branch invoke takes always
        // matches the types this constructor stored.
        this.kind = 1;
        this.enabled = enabled;
        this.profile = scope;
        this.provider = action;
        this.context = context;
        this.stateA = stateA;
        this.stateB = stateB;
        this.provider2 = provider2State;
        this.provider3 = provider3State;
        this.provider4 = provider4State;
        this.header = headerState;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                // Arguments go out in the kind 0 constructor's order, so each field reaches the
                // parameter it was built from.
                return ProfilePickerSheetKt.ProfilePickerEntry((Profile)profile, enabled, context, stateA, stateB, (Function0)provider, (ActivityResultLauncher)header, (Function0)provider2, (Function0)provider3, (Function0)provider4, (Composer)o, ((Integer)o1).intValue());
            default:
                // provider4 and header are cast to State, so kind 1 only runs if the states passed
                // for them are State instances.
                return ProfileOverrideScreenKt.k(enabled, (CoroutineScope)profile, (Function1)provider, context, stateA, stateB, (MutableState)provider2, (MutableState)provider3, (State)provider4, (State)header, (Composer)o, ((Integer)o1).intValue());
        }
    }
}
