package io.nekohasekai.sfa.compose.screen.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Card
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.constant.Status

// The dashboard: the service status with its start/stop button.
@Composable
fun DashboardScreen(viewModel: DashboardViewModel, state: DashboardUiState, nav: k6.z_2?) {
    val running = state.serviceStatus == Status.Started || state.serviceStatus == Status.Starting
    Scaffold(
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { if (running) viewModel.stopService() else viewModel.startService() },
                icon = { Icon(if (running) Icons.Default.Stop else Icons.Default.PlayArrow, null) },
                text = { Text(stringResource(if (running) R.string.action_stop else R.string.action_start)) },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.status), style = MaterialTheme.typography.labelLarge)
                    Text(stringResource(statusText(state.serviceStatus)), style = MaterialTheme.typography.titleLarge)
                }
            }
        }
    }
}

internal fun statusText(status: Status) = when (status) {
    Status.Stopped -> R.string.status_stopped
    Status.Starting -> R.string.status_starting
    Status.Started -> R.string.status_started
    Status.Stopping -> R.string.status_stopping
}
