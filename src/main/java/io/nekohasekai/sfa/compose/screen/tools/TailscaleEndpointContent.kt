package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.util.asColumnContent

// The members ScreenLambda3, ScreenComposableDispatch and ScreenNullaryDispatch call as TailscaleEndpointScreenKt.
object TailscaleEndpointScreenKt {
    // One endpoint: its tag, the host name and the state of its backend.
    @Composable
    @JvmStatic
    fun endpointContent(endpoint: TailscaleEndpointData, nav: NavController, tag: String, scope: ColumnScope): Any {
        Text(endpoint.tag, style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.tailscale_hostname, endpoint.hostname))
        Text(stringResource(R.string.tailscale_state, endpoint.backendState))
        return Unit
    }

    // One user and the peers of that user; a peer opens its menu of actions (PickerTripleDispatch kind 1).
    @Composable
    @JvmStatic
    fun userGroupContent(group: TailscaleUserGroupData, nav: NavController, tag: String, scope: ColumnScope): Any {
        Text(group.user, style = MaterialTheme.typography.titleMedium)
        group.peers.forEach { peer ->
            val expanded = remember(peer.id) { mutableStateOf<Any?>(false) }
            Box {
                Text("${peer.hostname} ${peer.addresses.joinToString()}", Modifier.clickable { ScreenNullaryDispatch(expanded, 17).invoke() }.padding(vertical = 8.dp))
                DropdownMenu(expanded.value == true, { ScreenNullaryDispatch(expanded, 18).invoke() }, content = PickerTripleDispatch(1, peer, expanded).asColumnContent())
            }
        }
        return Unit
    }

    // Back to the status.
    @Composable
    @JvmStatic
    fun navigationIcon(nav: NavController): Any = backButton(nav)

    // A peer's menu opens or closes (ScreenNullaryDispatch kind 17) and closes (kind 18).
    @JvmStatic
    fun toggleExpanded(expanded: MutableState<Any?>): Any {
        expanded.value = expanded.value != true
        return Unit
    }

    @JvmStatic
    fun collapse(expanded: MutableState<Any?>): Any {
        expanded.value = false
        return Unit
    }
}
