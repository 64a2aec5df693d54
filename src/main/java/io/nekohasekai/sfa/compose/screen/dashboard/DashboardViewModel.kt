package io.nekohasekai.sfa.compose.screen.dashboard

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.ProfileManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Service status and start/stop of the app's VPN service, as the Vela shell uses them.
class DashboardViewModel(application: Application) : AndroidViewModel(application) {
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        ProfileManager.init(application)
        viewModelScope.launch { VPNService.status.collect(::updateServiceStatus) }
    }

    fun updateServiceStatus(status: Status) {
        _uiState.update { it.copy(serviceStatus = status) }
    }

    fun startService() {
        val app = getApplication<Application>()
        app.startService(Intent(app, VPNService::class.java))
    }

    fun stopService() {
        val app = getApplication<Application>()
        app.stopService(Intent(app, VPNService::class.java))
    }
}
