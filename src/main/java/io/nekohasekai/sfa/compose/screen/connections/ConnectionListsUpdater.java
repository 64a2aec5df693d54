/*
 * Applies captured connection lists to a ConnectionsUiState through one of two reducers, chosen by
 * kind, and returns the new state.
 */
package io.nekohasekai.sfa.compose.screen.connections;

import kotlin.jvm.functions.Function1;

public final class ConnectionListsUpdater implements Function1<Object, Object> {
    public final int kind;

    public final ConnectionsViewModel.ConnectionLists lists;

    public ConnectionListsUpdater(ConnectionsViewModel.ConnectionLists connectionLists, int kind) {
        this.kind = kind;
        this.lists = connectionLists;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 merges the lists through the refresh reducer. Every other value routes to the
        // events reducer, so only 0 is special.
        switch (this.kind) {
            case 0:
                return ConnectionsRefreshReducer.updateOnRefresh(this.lists, (ConnectionsUiState) obj);
            default:
                return ConnectionsEventsReducer.updateOnEvents(this.lists, (ConnectionsUiState) obj);
        }
    }
}
