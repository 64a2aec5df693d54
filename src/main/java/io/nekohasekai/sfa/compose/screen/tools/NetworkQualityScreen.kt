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

// The network quality destination: the test server's URL, the outbound (from the picker), start,
// the phase reached, then the latency and the download and upload rates, or the error.
@Composable
fun NetworkQualityScreen(nav: k6.l_2, entry: NavBackStackEntry) {
    val viewModel: NetworkQualityViewModel = viewModel()
    val state = viewModel.state.collectAsState().value
    val picked = entry.savedStateHandle.getStateFlow<String?>(PICKED_OUTBOUND, null).collectAsState().value
    LaunchedEffect(picked) { picked?.let(viewModel::updateOutbound) }
    Column(Modifier.padding(16.dp)) {
        OutlinedTextField(state.server, viewModel::updateServer, label = { Text(stringResource(R.string.network_quality_server)) }, singleLine = true)
        Text(
            stringResource(R.string.test_outbound, state.outbound),
            Modifier.clickable { nav.real.navigate(Routes.OUTBOUND_PICKER) }.padding(vertical = 12.dp),
        )
        Button(onClick = viewModel::startTest, enabled = !state.running && state.server.isNotBlank()) { Text(stringResource(R.string.start_test)) }
        if (state.running) Text(stringResource(R.string.network_quality_phase, state.progress?.phase ?: "latency"))
        state.result?.let {
            Text(stringResource(R.string.network_quality_latency, it.latency), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.network_quality_download, it.downloadRate / 1_000_000.0))
            Text(stringResource(R.string.network_quality_upload, it.uploadRate / 1_000_000.0))
        }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
