package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.sfa.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class TailscalePeerData(val id: String, val hostname: String, val addresses: List<String>, val online: Boolean)

data class TailscaleUserGroupData(val user: String, val peers: List<TailscalePeerData>)

data class TailscaleEndpointData(val tag: String, val hostname: String, val backendState: String, val userGroups: List<TailscaleUserGroupData>)

data class TailscaleStatusState(val loading: Boolean = true, val endpoints: List<TailscaleEndpointData> = emptyList())

// The Tailscale endpoints as the core reports them, peers grouped by user.
class TailscaleStatusViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(TailscaleStatusState())
    val state: StateFlow<TailscaleStatusState> = mutableState

    fun subscribe() {
        mutableState.value = TailscaleStatusState(false, CommandServer.tailscaleStatus().map { endpoint ->
            val groups = endpoint.peers.groupBy { it.user }.map { (user, peers) ->
                TailscaleUserGroupData(user, peers.map { TailscalePeerData(it.id, it.hostname, it.addresses, it.online) })
            }
            TailscaleEndpointData(endpoint.tag, endpoint.hostname, endpoint.backendState, groups)
        })
    }
}

// The Tailscale destination: one row per endpoint; a row opens the endpoint.
@Composable
fun TailscaleStatusScreen(nav: k6.l_2) {
    val viewModel: TailscaleStatusViewModel = viewModel(nav.real.getBackStackEntry(io.nekohasekai.sfa.compose.navigation.Routes.TAILSCALE_STATUS))
    LaunchedEffect(Unit) { viewModel.subscribe() }
    val state = viewModel.state.collectAsState().value
    Column {
        if (!state.loading && state.endpoints.isEmpty()) Text(stringResource(R.string.tailscale_no_endpoints), Modifier.padding(16.dp))
        state.endpoints.forEach { endpoint ->
            Column(Modifier.fillMaxWidth().clickable { nav.real.navigate("tools/tailscale/endpoint/${endpoint.tag}") }.padding(16.dp)) {
                Text(endpoint.tag, style = MaterialTheme.typography.titleMedium)
                Text("${endpoint.hostname} · ${endpoint.backendState}")
            }
        }
    }
}

// One endpoint of the status, found by its tag.
@Composable
fun TailscaleEndpointScreen(nav: k6.l_2, tag: String) {
    val viewModel: TailscaleStatusViewModel = viewModel(nav.real.getBackStackEntry(io.nekohasekai.sfa.compose.navigation.Routes.TAILSCALE_STATUS))
    val endpoint = viewModel.state.collectAsState().value.endpoints.firstOrNull { it.tag == tag } ?: return
    Column(Modifier.padding(16.dp)) {
        TailscaleEndpointScreenKt.endpointContent(endpoint, nav, tag, k1.w_2.of(this))
        if (endpoint.userGroups.isEmpty()) Text(stringResource(R.string.tailscale_no_peers))
        endpoint.userGroups.forEach { TailscaleEndpointScreenKt.userGroupContent(it, nav, tag, k1.w_2.of(this)) }
    }
}
