package io.nekohasekai.sfa.compose.screen.dashboard

import io.nekohasekai.sfa.constant.Status

// What the dashboard shows: the state of the app's VPN service.
data class DashboardUiState(
    val serviceStatus: Status = Status.Stopped,
)
