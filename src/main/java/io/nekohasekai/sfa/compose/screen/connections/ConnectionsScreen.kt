/*
 * Builds the connections screen on top of ConnectionsViewModel: the composable reads uiState,
 * sends search text, sort and state-filter choices back to the view model, and renders each shown
 * connection as an expandable item. One MutableState menu flag is shared by the sort button, its
 * dropdown and the action helpers. openSortMenu sets it, while the sort, filter and close-all
 * helpers run their view-model call first and clear it afterwards. Those helpers and the text
 * formatters are plain functions over the flag, the view model and a Connection, kept outside the
 * composables.
 */
package io.nekohasekai.sfa.compose.screen.connections

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.ConnectionsAction
import io.nekohasekai.sfa.compose.ScreenLambda3
import io.nekohasekai.sfa.compose.StateGetterAction
import io.nekohasekai.sfa.compose.ViewModelLambda1
import io.nekohasekai.sfa.compose.model.Connection
import io.nekohasekai.sfa.compose.model.ConnectionSort
import io.nekohasekai.sfa.compose.model.ConnectionStateFilter
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.compose.vela.unit
import io.nekohasekai.sfa.constant.Status

/** The connections screen: search, sort, state filter and close all over the core's connections; a row opens its details. */
object ConnectionsScreenKt {
    /**
     * Map.getValue throws when a key is missing, so every ConnectionSort the menu or header can
     * show needs an entry here. The same holds for filterLabels and each ConnectionStateFilter
     * entry.
     */
    private val sortLabels = mapOf(ConnectionSort.Date to R.string.sort_date, ConnectionSort.Traffic to R.string.sort_traffic, ConnectionSort.Destination to R.string.sort_destination)
    private val filterLabels = mapOf(
        ConnectionStateFilter.All to R.string.connection_state_all, ConnectionStateFilter.Active to R.string.connection_state_active,
        ConnectionStateFilter.Closed to R.string.connection_state_closed,
    )

    // initialQuery: the search the screen opens with.
    @Composable
    fun ConnectionsScreen(initialQuery: String, status: Status, viewModel: ConnectionsViewModel, modifier: Modifier = Modifier) {
        val state by viewModel.uiState.collectAsState()
        // remember runs its initializer only on the first composition, so initialQuery is pushed
        // into the view model once. A different initialQuery on a later recomposition changes
        // neither the field nor the filter.
        val query = remember { mutableStateOf<Any?>(initialQuery).also { viewModel.setQuery(initialQuery) } }
        val menu = remember { mutableStateOf<Any?>(false) }
        Column(modifier.fillMaxSize().padding(horizontal = 12.dp)) {
            // Each edit goes first to ViewModelLambda1 with the local state and then to
            // viewModel.setQuery, so the shown list is recomputed on every keystroke.
            OutlinedTextField(
                query.value as String,
                { ViewModelLambda1(1, query).invoke(it); viewModel.setQuery(it) },
                Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.search)) },
                singleLine = true,
                trailingIcon = {
                    if ((query.value as String).isNotEmpty()) IconButton(onClick = { ConnectionsAction(query, viewModel).invoke() }) {
                        Icon(Icons.Default.Clear, stringResource(R.string.content_description_clear_search))
                    }
                },
            )
            val sortLabel = stringResource(R.string.connections_sort, stringResource(sortLabels.getValue(state.sort)))
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                ScreenLambda3(viewModel, sortLabel, menu, 2).asRowContent()(this)
                // Close all stays disabled unless the status passed in is exactly Started;
                // Starting and Stopping count as not started.
                TextButton(onClick = { ConnectionsAction(viewModel, menu, 1).invoke() }, enabled = status == Status.Started) {
                    Text(stringResource(R.string.close_all))
                }
            }
            Row {
                // Chips follow the declaration order of ConnectionStateFilter.entries, and only
                // the one equal to state.stateFilter is drawn selected.
                ConnectionStateFilter.entries.forEachIndexed { index, filter ->
                    FilterChip(state.stateFilter == filter, { ConnectionsAction(viewModel, menu, 5 + index).invoke() }, { Text(stringResource(filterLabels.getValue(filter))) }, Modifier.padding(end = 8.dp))
                }
            }
            // The empty notice sits above the LazyColumn rather than replacing it; the list then
            // simply draws no rows.
            if (state.connections.isEmpty()) Text(stringResource(R.string.no_connections), Modifier.padding(vertical = 16.dp))
            LazyColumn(Modifier.fillMaxSize()) {
                // LazyColumn keys must be unique across the list, so two connections yielding the
                // same key would fail. Keying also ties each row's remembered expanded flag to its
                // connection, so expansion follows a connection when a re-sort moves it.
                items(state.connections, key = { ConnectionsStateMapper(6).invoke(it)!! }) { connection ->
                    val expanded = remember { mutableStateOf<Any?>(false) }
                    // The close callback captures this row's connection object, so closing uses
                    // the id that object carries.
                    Column(content = ScreenLambda3(connection, io.nekohasekai.sfa.compose.vela.act { viewModel.closeConnection(connection) }, expanded, 1).asColumnContent())
                }
            }
        }
    }

    // The sort button, with its menu of the sorts.
    @Composable
    @JvmStatic
    fun sortMenuButton(viewModel: ConnectionsViewModel, sortLabel: String, menu: MutableState<Any?>, scope: RowScope): Any {
        Box {
            TextButton(onClick = { ConnectionsAction(viewModel, menu, 8).invoke() }) { Text(sortLabel) }
            // Dismissing the dropdown, for instance by tapping outside it, goes through
            // StateGetterAction on the same menu flag the button sets.
            DropdownMenu(menu.value == true, StateGetterAction(menu, 1).unit()) {
                ConnectionSort.entries.forEachIndexed { index, sort ->
                    DropdownMenuItem({ Text(stringResource(sortLabels.getValue(sort))) }, { ConnectionsAction(viewModel, menu, 2 + index).invoke() })
                }
            }
        }
        return Unit
    }

    // ConnectionsScreen as ConnectionsScreenContent calls it: the default modifier when bit 16 of defaultMask is set.
    @Composable
    @JvmStatic
    fun connectionsScreenWithDefaults(initialQuery: String, status: Status, viewModel: ConnectionsViewModel, onBack: Function0<Any?>, modifier: Modifier, changed: Int, defaultMask: Int): Any {
        ConnectionsScreen(initialQuery, status, viewModel, if (defaultMask and 16 != 0) Modifier else modifier)
        return Unit
    }

    // The menu's and toolbar's actions: close all; sort by date, traffic or destination; show all, active or closed; open the sort menu.
    @JvmStatic fun closeAllConnections(menu: MutableState<Any?>, viewModel: ConnectionsViewModel) = close(menu) { viewModel.closeAll() }
    @JvmStatic fun sortByDate(menu: MutableState<Any?>, viewModel: ConnectionsViewModel) = close(menu) { viewModel.setSort(ConnectionSort.Date) }
    @JvmStatic fun sortByTraffic(menu: MutableState<Any?>, viewModel: ConnectionsViewModel) = close(menu) { viewModel.setSort(ConnectionSort.Traffic) }
    @JvmStatic fun sortByDestination(menu: MutableState<Any?>, viewModel: ConnectionsViewModel) = close(menu) { viewModel.setSort(ConnectionSort.Destination) }
    @JvmStatic fun showAllConnections(menu: MutableState<Any?>, viewModel: ConnectionsViewModel) = close(menu) { viewModel.setStateFilter(ConnectionStateFilter.All) }
    @JvmStatic fun showActiveConnections(menu: MutableState<Any?>, viewModel: ConnectionsViewModel) = close(menu) { viewModel.setStateFilter(ConnectionStateFilter.Active) }
    @JvmStatic fun showClosedConnections(menu: MutableState<Any?>, viewModel: ConnectionsViewModel) = close(menu) { viewModel.setStateFilter(ConnectionStateFilter.Closed) }
    /**
     * Unlike the other actions, this one sets the menu flag instead of clearing it.
     */
    @JvmStatic fun openSortMenu(menu: MutableState<Any?>, viewModel: ConnectionsViewModel): Any {
        menu.value = true
        return Unit
    }

    /**
     * The action runs before the menu closes, so if it throws, the menu stays open. Clearing an
     * already closed flag, as the chip and close-all actions do, changes nothing.
     */
    private inline fun close(menu: MutableState<Any?>, action: () -> Unit): Any {
        action()
        menu.value = false
        return Unit
    }

    /**
     * The title is the destination verbatim, with no fallback for an empty one.
     */
    @JvmStatic fun connectionTitle(connection: Connection): Any = connection.destination

    // A detail's value; an empty one shows as a dash.
    @JvmStatic fun formatText(text: String): Any = text.ifEmpty { "-" }

    /**
     * Byte counts are raw integers, not scaled. For example, network tcp, inbound tun-in, outbound
     * direct, 1024 up and 2048 down give "tcp · tun-in → direct · ↑ 1024 B ↓ 2048 B".
     */
    @JvmStatic fun connectionSubtitle(connection: Connection): Any =
        "${connection.network} · ${connection.inbound} → ${connection.outbound} · ↑ ${connection.upload} B ↓ ${connection.download} B"

    @JvmStatic fun connectionKey(connection: Connection): Any = connection.id
}
