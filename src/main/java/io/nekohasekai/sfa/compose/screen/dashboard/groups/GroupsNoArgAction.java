package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import bd.a_2;

import io.nekohasekai.sfa.compose.screen.profile.IconSelectionDialogKt;

public final class GroupsNoArgAction implements a_2 {
    public final int tag;
    public final a_2 action;

    public GroupsNoArgAction(int tag, a_2 action) {
        this.tag = tag;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Tag 0 runs the wrapped action through the groups screen; every other tag sends it to the
        // icon selection dialog.
        switch (this.tag) {
            case 0:
                return GroupsScreenKt.invokeAction(this.action);
            default:
                return IconSelectionDialogKt.invokeAction(this.action);
        }
    }
}
