/*
 * Holds the arguments of a screen call and replays them when invoked with a Composer and an int.
 * The connections constructor sets kind 0 and the groups constructor sets kind 1. Each constructor
 * puts different types into the shared owner and model slots, and invoke casts them back by kind.
 * Both branches forward status, onBack, modifier, changed and defaultMask unchanged, ahead of the
 * composer and int.
 */
package io.nekohasekai.sfa.compose.screen.connections;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt;
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel;
import io.nekohasekai.sfa.constant.Status;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConnectionsScreenContent implements Function2<Object, Object, Object> {
    // 0: connections screen, otherwise groups screen
    public final int kind;

    public final Status status;
    /**
     * Holds the initial query string for kind 0 and a GroupsViewModel for kind 1.
     */
    public final Object owner;
    /**
     * Holds a ConnectionsViewModel for kind 0 and a SnackbarHostState for kind 1. The cast in
     * invoke relies on this pairing.
     */
    public final Object model;
    public final Function0 onBack;
    public final Modifier modifier;
    /**
     * changed and defaultMask are stored once and passed to the screen function on every
     * invocation. They are never combined with the int given to invoke.
     */
    public final int changed;
    public final int defaultMask;

    public ConnectionsScreenContent(String initialQuery, Status status, ConnectionsViewModel viewModel, Function0 onBack, Modifier modifier, int changed, int defaultMask) {
        this.kind = 0;
        this.owner = initialQuery;
        this.status = status;
        this.model = viewModel;
        this.onBack = onBack;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    public ConnectionsScreenContent(Status status, GroupsViewModel viewModel, SnackbarHostState hostState, Function0 onBack, Modifier modifier, int changed, int defaultMask) {
        this.kind = 1;
        this.status = status;
        this.owner = viewModel;
        this.model = hostState;
        this.onBack = onBack;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                String initialQuery = (String) this.owner;
                ConnectionsViewModel connectionsViewModel = (ConnectionsViewModel) this.model;
                Composer composer = (Composer) arg1;
                int i = ((Integer) arg2).intValue();
                return ConnectionsScreenKt.connectionsScreenWithDefaults(initialQuery, this.status, connectionsViewModel, this.onBack, this.modifier, changed, defaultMask, composer, i);
            }
            default: {
                GroupsViewModel groupsViewModel = (GroupsViewModel) this.owner;
                SnackbarHostState hostState = (SnackbarHostState) this.model;
                Composer composer = (Composer) arg1;
                int i = ((Integer) arg2).intValue();
                return GroupsScreenKt.restartGroupsScreen(this.status, groupsViewModel, hostState, this.onBack, this.modifier, changed, defaultMask, composer, i);
            }
        }
    }
}
