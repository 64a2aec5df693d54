/*
 * Applies one captured setting to a ConnectionsUiState and returns the updated state. Kind selects
 * whether the setting is a sort, a state filter or a query.
 */
package io.nekohasekai.sfa.compose.screen.connections;

import io.nekohasekai.sfa.compose.model.ConnectionSort;
import io.nekohasekai.sfa.compose.model.ConnectionStateFilter;
import kotlin.jvm.functions.Function1;

public final class ConnectionsUiStateUpdater implements Function1<Object, Object> {
    public final int kind;

    /**
     * The type depends on kind: a ConnectionSort for 0, a ConnectionStateFilter for 1 and a String
     * for any other value. It is cast only inside invoke, so a mismatch surfaces at call time, not
     * at construction.
     */
    public final Object value;

    public ConnectionsUiStateUpdater(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ConnectionsViewModel.applySort((ConnectionSort) value, (ConnectionsUiState) obj);
            case 1:
                return ConnectionsViewModel.applyStateFilter((ConnectionStateFilter) value, (ConnectionsUiState) obj);
            default:
                return ConnectionsViewModel.applyQuery((String) value, (ConnectionsUiState) obj);
        }
    }
}
