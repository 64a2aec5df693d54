/*
 * Wraps a no-argument action with a tag that picks where the action goes when invoked: tag 0 goes
 * to GroupsScreenKt.invokeAction, and any other tag goes to
 * IconSelectionDialogKt.dismissIconDialog.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import kotlin.jvm.functions.Function0;

import io.nekohasekai.sfa.compose.screen.profile.IconSelectionDialogKt;

public final class GroupsNoArgAction implements Function0<Object> {
    public final int tag;
    public final Function0 action;

    public GroupsNoArgAction(int tag, Function0 action) {
        this.tag = tag;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                return GroupsScreenKt.invokeAction(this.action);
            default:
                return IconSelectionDialogKt.dismissIconDialog(this.action);
        }
    }
}
