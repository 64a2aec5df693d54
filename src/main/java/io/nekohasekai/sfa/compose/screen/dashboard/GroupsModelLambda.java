package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function1;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel;

// Group callback taking a group tag; kind selects the handler.
public final class GroupsModelLambda implements Function1<Object, Object> {
    public final GroupsViewModel viewModel;
    public final int kind;

    /**
     * The caller chooses kind. 0 picks GroupsCardKt.toggleGroupExpanded and every other value picks GroupsCardKt.urlTestGroup,
     * and both receive the group tag string.
     */
    public GroupsModelLambda(GroupsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (kind) {
            case 0:
                return GroupsCardKt.toggleGroupExpanded(viewModel, (String) arg0);
            default:
                return GroupsCardKt.urlTestGroup(viewModel, (String) arg0);
        }
    }
}
