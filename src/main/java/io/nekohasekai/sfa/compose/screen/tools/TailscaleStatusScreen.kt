/*
 * Loads the Tailscale status from the core and shows it on screens that share one view model,
 * scoped to the status route's back stack entry. subscribe marks the state loading and fetches
 * once on the IO dispatcher. It then either maps the endpoints into plain data classes, with peers
 * grouped by user, or records the error, and then clears loading. The status screen lists the
 * endpoints and starts that fetch. The endpoint screen finds its endpoint by tag in the same state
 * and draws it through TailscaleEndpointScreenKt.
 */
package io.nekohasekai.sfa.compose.screen.tools

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.TailscaleEndpointStatus
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.util.asContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * id is the key by which a peer is looked up and put into its route.
 */
data class TailscalePeerData(val id: String, val hostname: String, val addresses: List<String>, val online: Boolean)

data class TailscaleUserGroupData(val user: String, val peers: List<TailscalePeerData>)

/**
 * The endpoint screen takes the first endpoint whose tag matches, so tag acts as its key.
 */
data class TailscaleEndpointData(val tag: String, val hostname: String, val backendState: String, val userGroups: List<TailscaleUserGroupData>)

/**
 * loading starts true, so the no-endpoints line stays hidden until the first fetch ends.
 */
data class TailscaleStatusState(val loading: Boolean = true, val endpoints: List<TailscaleEndpointData> = emptyList(), val error: String? = null)

// The Tailscale endpoints as the core reports them, peers grouped by user.
class TailscaleStatusViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(TailscaleStatusState())
    val state: StateFlow<TailscaleStatusState> = mutableState

    // The reducers of StateReducerDispatch kinds 20 and 21 and the subscription's (kinds 4, 6, 7 and StateUpdateDispatch 4).
    companion object {
        @JvmStatic
        fun markLoading(state: TailscaleStatusState) = state.copy(loading = true)

        @JvmStatic
        fun clearError(state: TailscaleStatusState) = state.copy(error = null)
    }

    /**
     * Makes one fetch per call rather than a repeating loop; the two updates before the launch
     * happen at once, on the calling thread.
     */
    fun subscribe() {
        mutableState.update { StateReducerDispatch(20)(it) as TailscaleStatusState }
        mutableState.update { StateReducerDispatch(21)(it) as TailscaleStatusState }
        viewModelScope.launch {
            // runCatching catches the failure, so the step after it still runs. A null exception
            // message leaves error null.
            withContext(Dispatchers.IO) { runCatching { CommandServer.tailscaleStatus() } }
                .onSuccess { endpoints -> mutableState.update { StateUpdateDispatch(4, endpoints)(it) as TailscaleStatusState } }
                .onFailure { e -> mutableState.update { (StateReducerDispatch(6)(it) as TailscaleStatusState).copy(error = e.message) } }
            // Runs after success and failure alike, so loading ends once the fetch returns.
            mutableState.update { StateReducerDispatch(7)(it) as TailscaleStatusState }
        }
    }
}

// The core's status: each endpoint, its peers grouped by user.
object TailscaleStatusUpdateReducer {
    /**
     * Each element is cast to TailscaleEndpointStatus, so any other element throws. groupBy keeps
     * first-seen order: peers A(u1), B(u2), C(u1) give groups u1 [A, C] and then u2 [B].
     */
    @JvmStatic
    fun update(endpoints: List<*>, state: TailscaleStatusState) = state.copy(endpoints = endpoints.map { it as TailscaleEndpointStatus }.map { endpoint ->
        val groups = endpoint.peers.groupBy { it.user }.map { (user, peers) ->
            TailscaleUserGroupData(user, peers.map { TailscalePeerData(it.id, it.hostname, it.addresses, it.online) })
        }
        TailscaleEndpointData(endpoint.tag, endpoint.hostname, endpoint.backendState, groups)
    })
}

// The core gave no status: no endpoint is shown (the view model adds the message).
object TailscaleStatusErrorReducer {
    @JvmStatic
    fun update(state: TailscaleStatusState) = state.copy(endpoints = emptyList())
}

// The subscription ended: no longer loading.
object TailscaleStatusEndReducer {
    @JvmStatic
    fun update(state: TailscaleStatusState) = state.copy(loading = false)
}

// The Tailscale destination: one row per endpoint; a row opens the endpoint.
@Composable
fun TailscaleStatusScreen(nav: NavController) {
    // Scoped to the status route's entry so the endpoint and peer screens get this same instance.
    // getBackStackEntry throws if that route is not on the back stack.
    val viewModel: TailscaleStatusViewModel = viewModel(nav.getBackStackEntry(io.nekohasekai.sfa.compose.navigation.Routes.TAILSCALE_STATUS))
    // Runs each time the screen enters composition, so coming back from an endpoint fetches the
    // status again.
    LaunchedEffect(Unit) { viewModel.subscribe() }
    val state = viewModel.state.collectAsState().value
    Column {
        state.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        // Shown only after a finished, error-free fetch that found no endpoints; while loading,
        // nothing is shown.
        if (!state.loading && state.error == null && state.endpoints.isEmpty()) Text(stringResource(R.string.tailscale_no_endpoints), Modifier.padding(16.dp))
        // The tag is URI-encoded so that a tag with a slash or a space stays one path segment.
        state.endpoints.forEach { endpoint ->
            Column(Modifier.fillMaxWidth().clickable { nav.navigate("tools/tailscale/endpoint/${Uri.encode(endpoint.tag)}") }.padding(16.dp)) {
                Text(endpoint.tag, style = MaterialTheme.typography.titleMedium)
                Text("${endpoint.hostname} · ${endpoint.backendState}")
            }
        }
    }
}

// One endpoint of the status, found by its tag.
@Composable
fun TailscaleEndpointScreen(nav: NavController, tag: String) {
    val viewModel: TailscaleStatusViewModel = viewModel(nav.getBackStackEntry(io.nekohasekai.sfa.compose.navigation.Routes.TAILSCALE_STATUS))
    // If no endpoint has this tag, for example after a reload without it, the screen draws
    // nothing.
    val endpoint = viewModel.state.collectAsState().value.endpoints.firstOrNull { it.tag == tag } ?: return
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenComposableDispatch(nav, 16).asContent().invoke()
            screenTitle(R.string.tailscale)
        }
        TailscaleEndpointScreenKt.endpointContent(endpoint, nav, tag, this)
        if (endpoint.userGroups.isEmpty()) Text(stringResource(R.string.tailscale_no_peers))
        endpoint.userGroups.forEach { TailscaleEndpointScreenKt.userGroupContent(it, nav, tag, this) }
    }
}
