/*
 * Dispatches one argument, by kind, to a connections state reducer or a per-connection text
 * helper. The class keeps no state beyond kind, so two instances with the same kind behave
 * identically.
 */
package io.nekohasekai.sfa.compose.screen.connections;

import io.nekohasekai.sfa.compose.model.Connection;
import kotlin.jvm.functions.Function1;

public final class ConnectionsStateMapper implements Function1<Object, Object> {
    public final int kind;

    public ConnectionsStateMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0, 1 and 2 and the default cast the argument to ConnectionsUiState. Kinds 3, 5 and
        // 6 expect a Connection and kind 4 expects a String. An argument of the wrong type for its
        // kind fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return ConnectionsInitReducer.updateInitial((ConnectionsUiState) obj);
            case 1:
                return ConnectionsConnectedReducer.updateOnConnected((ConnectionsUiState) obj);
            case 2:
                return ConnectionsDisconnectedReducer.updateOnDisconnected((ConnectionsUiState) obj);
            case 3:
                return ConnectionsScreenKt.connectionTitle((Connection) obj);
            case 4:
                return ConnectionsScreenKt.formatText((String) obj);
            case 5:
                return ConnectionsScreenKt.connectionSubtitle((Connection) obj);
            case 6:
                return ConnectionsScreenKt.connectionKey((Connection) obj);
            default:
                return ConnectionsViewModel.transformState((ConnectionsUiState) obj);
        }
    }
}
