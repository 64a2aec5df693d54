package io.nekohasekai.sfa.compose.screen.connections;

import androidx.compose.runtime.Composer;
import androidx.compose.material3.SnackbarHostState;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt;
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel;
import io.nekohasekai.sfa.constant.Status;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

/**
 * Restart callback shared by the connections and groups screens. kind picks which screen is
 * re-invoked, and the meaning of owner and model changes with it.
 */
public final class ConnectionsScreenContent implements Function2<Object, Object, Object> {
    // 0: connections screen, otherwise groups screen
    public final int kind;

    public final Status status;
    public final Object owner;
    public final Object model;
    public final Function0 content;
    public final Modifier state;
    public final int changed;
    public final int defaultMask;

    public ConnectionsScreenContent(String owner, Status status, ConnectionsViewModel model, Function0 content, Modifier state, int changed, int defaultMask) {
        this.kind = 0;
        this.owner = owner;
        this.status = status;
        this.model = model;
        this.content = content;
        this.state = state;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    public ConnectionsScreenContent(Status status, GroupsViewModel model, SnackbarHostState hostState, Function0 content, Modifier state, int changed, int defaultMask) {
        this.kind = 1;
        this.status = status;
        // In the groups form, owner holds the view model and model holds the host state. The casts
        // in invoke depend on this swap.
        this.owner = model;
        this.model = hostState;
        this.content = content;
        this.state = state;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // arg2 must be an Integer. Fields whose type does not match kind throw ClassCastException.
        switch (this.kind) {
            case 0: {
                String str = (String) this.owner;
                ConnectionsViewModel connectionsViewModel = (ConnectionsViewModel) this.model;
                Composer composer = (Composer) arg1;
                int i = ((Integer) arg2).intValue();
                // changed and defaultMask are passed through as captured, so the re-run sees the
                // original flags.
                return ConnectionsScreenKt.restartConnectionsScreen(str, this.status, connectionsViewModel, this.content, this.state, changed, defaultMask, composer, i);
            }
            default: {
                GroupsViewModel groupsViewModel = (GroupsViewModel) this.owner;
                SnackbarHostState hostState = (SnackbarHostState) this.model;
                Composer composer = (Composer) arg1;
                int i = ((Integer) arg2).intValue();
                return GroupsScreenKt.restartGroupsScreen(this.status, groupsViewModel, hostState, this.content, this.state, changed, defaultMask, composer, i);
            }
        }
    }
}
