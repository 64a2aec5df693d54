/*
 * Binds a MutableState and a ConnectionsViewModel into a Function0, so one class serves nine
 * connection-list actions. invoke passes both stored values, state first, to the static body that
 * kind selects and returns its result.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.connections.ConnectionsScreenKt;
import io.nekohasekai.sfa.compose.screen.connections.ConnectionsViewModel;

import kotlin.jvm.functions.Function0;

// Shared no-argument action over the connections model; kind selects which body runs.
public final class ConnectionsAction implements Function0<Object> {

    /**
     * Every body gets this as its first argument, even though the second constructor takes it
     * last.
     */
    public final MutableState state;
    public final ConnectionsViewModel model;
    public final int kind;

    /**
     * Fixes kind at 0, so an instance built this way always calls clearConnectionsSearch.
     */
    public ConnectionsAction(MutableState state, ConnectionsViewModel model) {
        this.kind = 0;
        this.state = state;
        this.model = model;
    }

    /**
     * Here model comes before state, the reverse of the two-argument constructor. Both fill the
     * same fields, so the same kind behaves the same whichever constructor built it.
     */
    public ConnectionsAction(ConnectionsViewModel model, MutableState state, int kind) {
        this.kind = kind;
        this.model = model;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kind 0 is the only body that lives in MainActivity. Every other kind calls into
        // ConnectionsScreenKt.
        switch (kind) {
            case 0:
                return MainActivity.clearConnectionsSearch(state, model);
            case 1:
                return ConnectionsScreenKt.closeAllConnections(state, model);
            case 2:
                return ConnectionsScreenKt.sortByDate(state, model);
            case 3:
                return ConnectionsScreenKt.sortByTraffic(state, model);
            case 4:
                return ConnectionsScreenKt.sortByDestination(state, model);
            case 5:
                return ConnectionsScreenKt.showAllConnections(state, model);
            case 6:
                return ConnectionsScreenKt.showActiveConnections(state, model);
            case 7:
                return ConnectionsScreenKt.showClosedConnections(state, model);
            // Kinds 1 to 7 call closeAllConnections through showClosedConnections. Kind 8 and any other value call
            // openSortMenu.
            default:
                return ConnectionsScreenKt.openSortMenu(state, model);
        }
    }
}
