/*
 * Maps one argument by tag and stores nothing else. Tags 0, 1, 4, 5 and any tag of 6 or more pass
 * a GroupsUiState to markLoading, markDisconnected, markLoaded, collapseAll and expandAll. Tags 2
 * and 3 pass a Group to groupKey and groupContentType.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import kotlin.jvm.functions.Function1;

import io.nekohasekai.sfa.compose.model.Group;

public final class GroupsStateMapper implements Function1<Object, Object> {
    public final int tag;

    public GroupsStateMapper(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.tag) {
            case 0:
                return GroupsFollowServiceTransition.markLoading((GroupsUiState) argument);
            case 1:
                return GroupsOnDisconnectedTransition.markDisconnected((GroupsUiState) argument);
            case 2:
                return GroupsScreenKt.groupKey((Group) argument);
            case 3:
                return GroupsScreenKt.groupContentType((Group) argument);
            case 4:
                return GroupsViewModel.markLoaded((GroupsUiState) argument);
            case 5:
                return GroupsViewModel.collapseAll((GroupsUiState) argument);
            // Any tag that is negative or above 5 reaches expandAll.
            default:
                return GroupsViewModel.expandAll((GroupsUiState) argument);
        }
    }
}
