/*
 * Keeps one ConnectionsUiState in a StateFlow and changes it only through transition, which
 * applies a reducer to the current value. A collector on VPNService.status starts a 500 ms polling
 * loop on the IO dispatcher when the service reports Started. On Stopped it cancels that loop and
 * clears the lists. The companion's apply functions and the reducer objects at the end re-derive
 * the shown list whenever the full list or a view setting changes. Closing calls the command
 * server directly and then asks for a refresh.
 */
package io.nekohasekai.sfa.compose.screen.connections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.compose.model.Connection
import io.nekohasekai.sfa.compose.model.ConnectionSort
import io.nekohasekai.sfa.compose.model.ConnectionStateFilter
import io.nekohasekai.sfa.constant.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The connections screen's state: the core's connections, and those shown after the state filter, the search and the sort. */
data class ConnectionsUiState(
    val all: List<Connection> = emptyList(),
    val connections: List<Connection> = emptyList(),
    val sort: ConnectionSort = ConnectionSort.Date,
    val stateFilter: ConnectionStateFilter = ConnectionStateFilter.All,
    val query: String = "",
    val connected: Boolean = false,
    val loading: Boolean = false,
)

/** Follows the core's connections while the service runs; closes one or all through the command server. */
class ConnectionsViewModel : ViewModel() {
    /** The connections a refresh or an event batch produced. */
    class ConnectionLists(val all: List<Connection>)

    /**
     * The mutable flow is written only through transition, and uiState exposes it read-only to the
     * screen.
     */
    private val _uiState = MutableStateFlow(ConnectionsUiState())
    val uiState: StateFlow<ConnectionsUiState> = _uiState.asStateFlow()
    /**
     * The current polling loop, kept so the next Started or Stopped event can cancel it first.
     */
    private var job: Job? = null

    init {
        // The initial reducer runs before the status collector starts, so the first state
        // observers see already reflects it.
        transition(ConnectionsStateMapper(0))
        followService()
    }

    // Follows the service: once started it polls the connections, once stopped it clears them.
    private fun followService() {
        viewModelScope.launch {
            // Starting and Stopping match neither branch and leave the state unchanged. The
            // collector lives in viewModelScope and ends when the view model is cleared.
            VPNService.status.collect {
                if (it == Status.Started) onConnected() else if (it == Status.Stopped) onDisconnected()
            }
        }
    }

    /**
     * MutableStateFlow.update retries with the newest value when another thread wrote in between,
     * so the reducer may run more than once and must have no side effects. A reducer returning
     * anything but ConnectionsUiState makes the cast throw.
     */
    fun transition(reducer: Function1<Any?, Any?>) = _uiState.update { reducer.invoke(it) as ConnectionsUiState }

    /**
     * Fetches the command server's current connections and wraps each in the app's Connection
     * model; both callers run it on Dispatchers.IO.
     */
    private fun lists() = ConnectionLists(CommandServer.connections().map(::Connection))

    private fun onConnected() {
        transition(ConnectionsStateMapper(1))
        poll()
    }

    private fun poll() {
        // Cancelling first keeps repeated Started emissions from stacking several loops.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // isActive ends the loop after cancellation, and delay is itself cancellable, so a
            // cancelled job starts no further polls.
            while (isActive) {
                writeConnectionEvents()
                delay(500)
            }
        }
    }

    private fun onDisconnected() {
        // The loop is cancelled before the lists are cleared, so later polls do not refill them.
        job?.cancel()
        transition(ConnectionsStateMapper(2))
    }

    private fun writeConnectionEvents() = transition(ConnectionListsUpdater(lists(), 1))

    // loading stays true until the refreshed lists arrive.
    fun requestConnectionsRefresh() {
        transition(BooleanStateMapper(0, true))
        viewModelScope.launch(Dispatchers.IO) { transition(ConnectionListsUpdater(lists(), 0)) }
    }

    fun setSort(sort: ConnectionSort) = transition(ConnectionsUiStateUpdater(0, sort))

    fun setStateFilter(filter: ConnectionStateFilter) = transition(ConnectionsUiStateUpdater(1, filter))

    fun setQuery(query: String) = transition(ConnectionsUiStateUpdater(2, query))

    /**
     * The close is sent straight to the command server. The list is not edited locally; the
     * refresh that follows brings in the server's new state.
     */
    fun closeConnection(connection: Connection) {
        CommandServer.closeConnection(connection.id)
        requestConnectionsRefresh()
    }

    fun closeAll() {
        CommandServer.closeConnections()
        requestConnectionsRefresh()
    }

    companion object {
        @JvmStatic
        fun applySort(sort: ConnectionSort, state: ConnectionsUiState) = transformState(state.copy(sort = sort))

        @JvmStatic
        fun applyStateFilter(filter: ConnectionStateFilter, state: ConnectionsUiState) = transformState(state.copy(stateFilter = filter))

        // loading: a refresh of the connections is under way.
        @JvmStatic
        fun applyLoading(loading: Boolean, state: ConnectionsUiState) = state.copy(loading = loading)

        @JvmStatic
        fun applyQuery(query: String, state: ConnectionsUiState) = transformState(state.copy(query = query))

        // The shown list from all connections: state filter, then search over destination, source, inbound and outbound, then sort.
        @JvmStatic
        fun transformState(state: ConnectionsUiState): ConnectionsUiState {
            val shown = state.all.filter {
                when (state.stateFilter) {
                    ConnectionStateFilter.All -> true
                    ConnectionStateFilter.Active -> it.active
                    ConnectionStateFilter.Closed -> !it.active
                }
            }.filter { connection ->
                state.query.isBlank() || listOf(connection.destination, connection.source, connection.inbound, connection.outbound)
                    .any { it.contains(state.query.trim(), ignoreCase = true) }
            }
            // Date and Traffic put the newest and the busiest first. Destination orders by plain
            // string comparison, so uppercase letters sort before lowercase. Kotlin's sorts are
            // stable, so ties keep the filtered order.
            val sorted = when (state.sort) {
                ConnectionSort.Date -> shown.sortedByDescending { it.createdAt }
                ConnectionSort.Traffic -> shown.sortedByDescending { it.upload + it.download }
                ConnectionSort.Destination -> shown.sortedBy { it.destination }
            }
            return state.copy(connections = sorted)
        }
    }
}

object ConnectionsInitReducer {
    /**
     * Only sets loading; both lists stay as they were.
     */
    @JvmStatic fun updateInitial(state: ConnectionsUiState) = state.copy(loading = true)
}

object ConnectionsConnectedReducer {
    @JvmStatic fun updateOnConnected(state: ConnectionsUiState) = state.copy(connected = true)
}

object ConnectionsDisconnectedReducer {
    /**
     * Drops both lists and resets loading, so a stopped service shows an empty list rather than
     * the last polled connections.
     */
    @JvmStatic fun updateOnDisconnected(state: ConnectionsUiState) = state.copy(connected = false, loading = false, all = emptyList(), connections = emptyList())
}

object ConnectionsRefreshReducer {
    /**
     * Replaces the full list, ends loading and re-derives the shown list with the current sort,
     * filter and query.
     */
    @JvmStatic
    fun updateOnRefresh(lists: ConnectionsViewModel.ConnectionLists, state: ConnectionsUiState) =
        ConnectionsViewModel.transformState(state.copy(all = lists.all, loading = false))
}

object ConnectionsEventsReducer {
    /**
     * Gives the same result as the refresh reducer: the full list is replaced, loading ends and
     * the shown list is derived again.
     */
    @JvmStatic
    fun updateOnEvents(lists: ConnectionsViewModel.ConnectionLists, state: ConnectionsUiState) =
        ConnectionsViewModel.transformState(state.copy(all = lists.all, loading = false))
}
