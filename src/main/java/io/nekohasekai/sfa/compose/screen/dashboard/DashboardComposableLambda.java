package io.nekohasekai.sfa.compose.screen.dashboard;

import bd.l_2;

import g2.i1;

/**
 * The default branch takes both invoke arguments as Strings. Kinds 0 and 1 take a g2.m and an
 * Integer instead.
 */
public final class DashboardComposableLambda implements bd.p_2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public DashboardComposableLambda(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                return ClashModeCardKt.l((String)primary, (String)secondary, (g2.m)o, ((java.lang.Integer)o1).intValue());
            case 1:
                return DashboardScreenKt.j((DashboardViewModel)primary, (DashboardUiState.DeprecatedNote)secondary, (g2.m)o, ((java.lang.Integer)o1).intValue());
            default:
                return ProfilesCardKt.M((l_2)primary, (i1)secondary, (String)o, (String)o1);
        }
    }
}
