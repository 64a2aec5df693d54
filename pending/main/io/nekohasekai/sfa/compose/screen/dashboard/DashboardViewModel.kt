package io.nekohasekai.sfa.compose.screen.dashboard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.utils.VpnServiceControl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

// Service status and start/stop of the app's VPN service, as the Vela shell uses them.
class DashboardViewModel(application: Application) : AndroidViewModel(application) {
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    fun updateServiceStatus(status: Status) {
        _uiState.update { it.copy(serviceStatus = status) }
    }

    fun startService() {
        updateServiceStatus(Status.Starting)
        VpnServiceControl.start(getApplication())
    }

    fun stopService() {
        updateServiceStatus(Status.Stopping)
        VpnServiceControl.stop(getApplication())
    }
}
