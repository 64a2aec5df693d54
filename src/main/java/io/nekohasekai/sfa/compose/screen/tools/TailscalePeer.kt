package io.nekohasekai.sfa.compose.screen.tools

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.util.asContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// A Tailscale peer: its details and a ping. The core here joins no tailnet, so it pings the
// peer's address straight from this machine; a peer it cannot reach there is reported not reachable.

data class TailscalePingState(val running: Boolean = false, val latency: Int? = null, val error: String? = null)

// Pings the peer once a second until stopped; each answer replaces the last.
class TailscalePingViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(TailscalePingState())
    val state: StateFlow<TailscalePingState> = mutableState

    // The reducers of StateReducerDispatch kinds 18 and 19.
    companion object {
        @JvmStatic
        fun markRunning(state: TailscalePingState) = state.copy(running = true, latency = null, error = null)

        @JvmStatic
        fun markStopped(state: TailscalePingState) = state.copy(running = false)
    }

    private var job: Job? = null

    fun startPing(endpointTag: String, peerId: String) {
        job?.cancel()
        mutableState.update { StateReducerDispatch(18)(it) as TailscalePingState }
        job = viewModelScope.launch {
            while (mutableState.value.running) {
                withContext(Dispatchers.IO) { runCatching { CommandServer.tailscalePing(endpointTag, peerId) } }
                    .onSuccess { latency -> mutableState.update { it.copy(latency = latency, error = null) } }
                    .onFailure { e -> mutableState.update { (StateReducerDispatch(4)(it) as TailscalePingState).copy(error = e.message) } }
                delay(1000)
            }
            mutableState.update { StateReducerDispatch(5)(it) as TailscalePingState }
        }
    }

    fun stopPing() = mutableState.update { StateReducerDispatch(19)(it) as TailscalePingState }
}

// A ping got no answer: no latency is shown (the view model adds the message).
object TailscalePingErrorReducer {
    @JvmStatic
    fun update(state: TailscalePingState) = state.copy(latency = null)
}

// The ping loop ended.
object TailscalePingEndReducer {
    @JvmStatic
    fun update(state: TailscalePingState) = state.copy(running = false)
}

// The peer destination, found by its id in the status: details, then the ping.
@Composable
fun TailscalePeerScreen(nav: NavController, peerId: String) {
    val status: TailscaleStatusViewModel = viewModel(nav.getBackStackEntry(Routes.TAILSCALE_STATUS))
    val endpoint = status.state.collectAsState().value.endpoints.firstOrNull { e -> e.userGroups.any { g -> g.peers.any { it.id == peerId } } } ?: return
    val peer = endpoint.userGroups.flatMap { it.peers }.first { it.id == peerId }
    val ping: TailscalePingViewModel = viewModel()
    val state = ping.state.collectAsState().value
    val clipboard = LocalClipboardManager.current
    val copy = object : Function1<Any?, Any?> {
        override fun invoke(text: Any?): Any {
            clipboard.setText(AnnotatedString(text as String))
            return Unit
        }
    }
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenComposableDispatch(nav, 17).asContent().invoke()
            screenTitle(R.string.tailscale_peer_details)
        }
        TailscalePeerScreenKt.peerDetailRow(stringResource(R.string.tailscale_peer_hostname), peer.hostname, peer.hostname, copy, 0)
        TailscalePeerScreenKt.peerDetailRow(stringResource(R.string.tailscale_peer_addresses), peer.addresses.joinToString("\n"), peer.addresses.joinToString("\n"), copy, 0)
        TailscalePeerScreenKt.peerDetailRow(stringResource(R.string.status), stringResource(if (peer.online) R.string.tailscale_online else R.string.tailscale_offline), "", copy, 0)
        Button(onClick = { if (state.running) ping.stopPing() else ping.startPing(endpoint.tag, peer.id) }) {
            Text(stringResource(if (state.running) R.string.tailscale_ping_stop else R.string.tailscale_ping))
        }
        state.latency?.let { Text(stringResource(R.string.tailscale_ping_latency, it), style = MaterialTheme.typography.titleMedium) }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

// The members ComposeAlertBridge2, PickerTripleDispatch and ScreenComposableDispatch call as TailscalePeerScreenKt.
object TailscalePeerScreenKt {
    // One row of the peer's details: its label and value, and a copy button for copyText when there is one.
    @Composable
    @JvmStatic
    fun peerDetailRow(label: String, value: String, copyText: String, onCopy: Function1<Any?, Any?>, flags: Int): Any {
        ListItem(
            headlineContent = { Text(value) },
            overlineContent = { Text(label) },
            trailingContent = { if (copyText.isNotEmpty()) TextButton({ onCopy.invoke(copyText) }) { Text(stringResource(R.string.per_app_proxy_action_copy)) } },
        )
        return Unit
    }

    // The menu of a peer on the endpoint screen: open its details, or copy its address; either closes the menu.
    @Composable
    @JvmStatic
    fun peerActions(peer: TailscalePeerData, expanded: MutableState<Any?>, scope: ColumnScope): Any {
        val activity = LocalContext.current as MainActivity
        val clipboard = LocalClipboardManager.current
        DropdownMenuItem({ Text(stringResource(R.string.tailscale_peer_details)) }, {
            ScreenNullaryDispatch(expanded, 18).invoke()
            activity.navController!!.navigate("tools/tailscale/peer/${Uri.encode(peer.id)}")
        })
        DropdownMenuItem({ Text(stringResource(R.string.tailscale_copy_address)) }, {
            ScreenNullaryDispatch(expanded, 18).invoke()
            clipboard.setText(AnnotatedString(peer.addresses.first()))
        })
        return Unit
    }

    // Back to the endpoint.
    @Composable
    @JvmStatic
    fun navigationIcon(nav: NavController): Any = backButton(nav)
}
