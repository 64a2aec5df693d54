package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.navigation.Routes

// The STUN test destination: the server, the outbound (from the picker), start, and the address
// the server saw or the error.
@Composable
fun STUNTestScreen(nav: k6.l_2, entry: NavBackStackEntry) {
    val viewModel: STUNTestViewModel = viewModel()
    val state = viewModel.state.collectAsState().value
    val picked = entry.savedStateHandle.getStateFlow<String?>(PICKED_OUTBOUND, null).collectAsState().value
    LaunchedEffect(picked) { picked?.let(viewModel::updateOutbound) }
    Column(Modifier.padding(16.dp)) {
        OutlinedTextField(state.server, viewModel::updateServer, label = { Text(stringResource(R.string.stun_server)) }, singleLine = true)
        Text(
            stringResource(R.string.test_outbound, state.outbound),
            Modifier.clickable { nav.real.navigate(Routes.OUTBOUND_PICKER) }.padding(vertical = 12.dp),
        )
        Button(onClick = viewModel::startTest, enabled = !state.running && state.server.isNotBlank()) { Text(stringResource(R.string.start_test)) }
        state.result?.let {
            Text(stringResource(R.string.stun_mapped_address, it.externalAddress), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.stun_latency, it.latency))
        }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
