package io.nekohasekai.sfa.compose.screen.dashboard;

import bd.l_2;

import io.nekohasekai.sfa.compose.model.GroupItem;

/**
 * kind picks the target function and how target and value are cast. A wrong pairing fails only
 * when invoke runs.
 */
public final class DashboardActionThunk implements bd.a_2 {
    public final int kind;
    public final Object target;
    public final Object value;

    public DashboardActionThunk(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ClashModeCardKt.f((l_2)target, (String)value);
            case 1:
                return DashboardScreenKt.l((DashboardViewModel)target, (DashboardUiState.DeprecatedNote)value);
            case 2:
                return GroupsCardKt.t((l_2)target, (GroupItem)value);
            case 3:
                return ProfilesCardKt.k((bd.a_2)target, (f.i_2)value);
            default:
                return ProfilesCardKt.I((bd.a_2)value, (l_2)target);
        }
    }

    /**
     * Fixed kind 4 stores the action in value and the callback in target, matching the default
     * branch's casts.
     */
    public DashboardActionThunk(bd.a_2 action, l_2 callback) {
        this.kind = 4;
        this.value = action;
        this.target = callback;
    }
}
