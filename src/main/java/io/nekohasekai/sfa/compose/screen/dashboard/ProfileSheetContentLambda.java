package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;
import androidx.activity.result.ActivityResultLauncher;

import androidx.compose.runtime.Composer;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import g2.i1;
import g2.y2_2;

import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreenKt;
import io.nekohasekai.sfa.database.Profile;
import kotlin.jvm.functions.Function2;

/**
 * Two constructors reuse the same fields for different types. kind records which layout is in use,
 * and invoke casts accordingly.
 */
public final class ProfileSheetContentLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object profile;
    public final boolean enabled;
    public final Context context;
    public final i1 stateA;
    public final i1 stateB;
    public final Function provider;
    public final Object provider2;
    public final Object provider3;
    public final Object provider4;
    public final Object header;

    /**
     * Kind 0: profile holds a Profile, header the export ActivityResultLauncher, and provider and provider2–4 Function0
     * actions.
     */
    public ProfileSheetContentLambda(Profile profile, boolean enabled, Context context, i1 stateA, i1 stateB, Function0 providerAction, ActivityResultLauncher headerSheet, Function0 providerAction2, Function0 providerAction3, Function0 providerAction4) {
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
     * Kind 1: profile holds the nd.z_2 scope, provider the Function1 action, and provider2–4 and header
     * the i1 states.
     */
    public ProfileSheetContentLambda(boolean enabled, nd.z_2 scope, Function1 action, Context context, i1 stateA, i1 stateB, i1 provider2State, i1 provider3State, i1 provider4State, i1 headerState) {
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
                return ProfilePickerSheetKt.b((Profile)profile, enabled, context, stateA, stateB, (Function0)provider, (ActivityResultLauncher)header, (Function0)provider2, (Function0)provider3, (Function0)provider4, (Composer)o, ((Integer)o1).intValue());
            default:
                // provider4 and header are cast to y2_2, so kind 1 only runs if the states passed
                // for them are y2_2 instances.
                return ProfileOverrideScreenKt.k(enabled, (nd.z_2)profile, (Function1)provider, context, stateA, stateB, (i1)provider2, (i1)provider3, (y2_2)provider4, (y2_2)header, (Composer)o, ((Integer)o1).intValue());
        }
    }
}
