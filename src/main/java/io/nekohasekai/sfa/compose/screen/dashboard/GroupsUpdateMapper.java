package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function1;

/**
 * Applies the captured groups and flag to a DashboardUiState. The constructor takes groups first,
 * while the mapper call takes hasGroups first.
 */
public final class GroupsUpdateMapper implements Function1<Object, Object> {
    public final boolean hasGroups;
    public final java.util.List groups;

    public GroupsUpdateMapper(java.util.List groups, boolean hasGroups) {
        this.hasGroups = hasGroups;
        this.groups = groups;
    }

    @Override
    public Object invoke(Object o) {
        final DashboardUiState state = (DashboardUiState)o;
        return UpdateGroupsTransition.withGroups(hasGroups, groups, state);
    }
}
