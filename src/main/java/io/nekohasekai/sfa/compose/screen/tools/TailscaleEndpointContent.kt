package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.R

// The members ScreenLambda3 calls as TailscaleEndpointScreenKt.
object TailscaleEndpointScreenKt {
    // One endpoint: its tag, the host name and the state of its backend.
    @Composable
    @JvmStatic
    fun endpointContent(endpoint: TailscaleEndpointData, nav: k6.l_2, tag: String, scope: k1.w_2): mc.x_2 {
        Text(endpoint.tag, style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.tailscale_hostname, endpoint.hostname))
        Text(stringResource(R.string.tailscale_state, endpoint.backendState))
        return mc.x_2.a
    }

    // One user and the peers of that user.
    @Composable
    @JvmStatic
    fun userGroupContent(group: TailscaleUserGroupData, nav: k6.l_2, tag: String, scope: k1.w_2): mc.x_2 {
        Text(group.user, style = MaterialTheme.typography.titleMedium)
        group.peers.forEach { Text("${it.hostname} ${it.addresses.joinToString()}") }
        return mc.x_2.a
    }
}
