package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import bd.l_2;

import g2.i1;
import g2.y2_2;

import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreenKt;
import io.nekohasekai.sfa.database.Profile;

/**
 * Two constructors reuse the same fields for different types. kind records which layout is in use,
 * and invoke casts accordingly.
 */
public final class ProfileSheetContentLambda implements bd.p_2 {
    public final int kind;
    public final Object profile;
    public final boolean enabled;
    public final Context context;
    public final i1 stateA;
    public final i1 stateB;
    public final mc.d_2 provider;
    public final Object provider2;
    public final Object provider3;
    public final Object provider4;
    public final Object header;

    /**
     * Kind 0: profile holds a Profile, header an f.i_2 sheet, and provider and provider2–4 bd.a_2
     * actions.
     */
    public ProfileSheetContentLambda(Profile profile, boolean enabled, Context context, i1 stateA, i1 stateB, bd.a_2 providerAction, f.i_2 headerSheet, bd.a_2 providerAction2, bd.a_2 providerAction3, bd.a_2 providerAction4) {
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
     * Kind 1: profile holds the nd.z_2 scope, provider the l_2 action, and provider2–4 and header
     * the i1 states.
     */
    public ProfileSheetContentLambda(boolean enabled, nd.z_2 scope, l_2 action, Context context, i1 stateA, i1 stateB, i1 provider2State, i1 provider3State, i1 provider4State, i1 headerState) {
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
                return ProfilePickerSheetKt.b((Profile)profile, enabled, context, stateA, stateB, (bd.a_2)provider, (f.i_2)header, (bd.a_2)provider2, (bd.a_2)provider3, (bd.a_2)provider4, (g2.m)o, ((Integer)o1).intValue());
            default:
                // provider4 and header are cast to y2_2, so kind 1 only runs if the states passed
                // for them are y2_2 instances.
                return ProfileOverrideScreenKt.k(enabled, (nd.z_2)profile, (l_2)provider, context, stateA, stateB, (i1)provider2, (i1)provider3, (y2_2)provider4, (y2_2)header, (g2.m)o, ((Integer)o1).intValue());
        }
    }
}
