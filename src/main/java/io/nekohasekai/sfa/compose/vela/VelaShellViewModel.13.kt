package io.nekohasekai.sfa.compose.vela

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.sfa.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VelaShellViewModel(
    application: Application,
) : AndroidViewModel(application) {
    var uiState: VelaShellUiState by mutableStateOf(VelaShellUiState(defaultBaseUrl = BuildConfig.DEFAULT_CLIENT_UP_BASE_URL))
        private set

    private var managedConnectionAttemptActive: Boolean = false

    private var managedConnectionProbeConfirmed: Boolean = false

    private var vpnConnectJob: Job? = null

    private var vpnConnectTimedOut: Boolean = false

    private var vpnDisconnectJob: Job? = null

    private var vpnNodeSelectionJob: Job? = null

    fun consumePendingExternalUrl() {
        // State is written only when a URL is pending, so a no-op call causes no recomposition.
        if (uiState.pendingExternalUrl.isNullOrBlank()) {
            return
        }

        uiState = uiState.copy(
            pendingExternalUrl = null,
        )
    }

    fun connectWithConnectivityGate(
        isServiceStopped: () -> Boolean,
        startService: () -> Unit,
        isServiceRunning: () -> Boolean,
        stopService: () -> Unit,
        selectedNodeUrl: String?,
        isBackendNodeSelected: Boolean,
        backendBaseUrl: String?,
        singboxConfig: String?,
    ) {
        val shouldRefreshNodeFromBackend =
            !isBackendNodeSelected && selectedNodeUrl.isNullOrBlank()
        // A connect request is ignored while a stop is in progress, so a new attempt cannot start
        // a service that is being torn down.
        if (uiState.vpnPhase == VelaVpnPhase.Disconnecting || vpnDisconnectJob?.isActive == true) {
            return
        }
        // When the node must come from the backend, a running attempt is left alone. In every
        // other case, the running attempt is cancelled below and replaced.
        if (shouldRefreshNodeFromBackend && vpnConnectJob?.isActive == true) {
            return
        }

        // Without a token no job is launched; only an error message is shown.
        if (uiState.token.isBlank()) {
            uiState = uiState.copy(errorMessage = tr("请先登录，再启动 VPN 连接。"))
            return
        }

        // The previous attempt is cancelled and handed to the new one.
        val previousConnectJob = vpnConnectJob
        previousConnectJob?.cancel()
        vpnConnectJob = viewModelScope.launch {
            connectWithConnectivityGateTask(previousConnectJob, singboxConfig, this@VelaShellViewModel, selectedNodeUrl, backendBaseUrl, stopService, startService, isServiceRunning, isServiceStopped)
        }
    }

    fun deleteAccount() {
        if (uiState.token.isBlank()) {
            return
        }

        viewModelScope.launch {
            uiState =
                uiState.copy(
                    isDeletingAccount = true,
                    errorMessage = null,
                )

            val deleteResult = runCatching {
                withContext(Dispatchers.IO) {
                    deleteAccountRequest()
                }
            }

            // Local auth state is cleared only after the server request succeeds. Failures are
            // passed to handleRequestFailure.
            if (deleteResult.isSuccess) {
                clearLocalAuthState()
            }

            deleteResult.exceptionOrNull()?.let { exception ->
                handleRequestFailure(exception, "注销账户失败，请稍后重试。")
            }
        }
    }

    fun disconnectVpn(
        isServiceStopped: () -> Boolean,
        stopService: () -> Unit,
    ) {
        if (uiState.vpnPhase == VelaVpnPhase.Disconnecting) {
            return
        }

        logVpnLifecycle("VPN connection cancellation requested by user")
        // The jobs are captured before cancelling so the stop coroutine joins exactly these jobs,
        // not any started later.
        val connectJob = vpnConnectJob
        val nodeSelectionJob = vpnNodeSelectionJob
        connectJob?.cancel()
        nodeSelectionJob?.cancel()
        managedConnectionAttemptActive = false
        managedConnectionProbeConfirmed = false
        vpnConnectTimedOut = true

        uiState =
            uiState.copy(
                isDeletingAccount = false,
                vpnPhase = VelaVpnPhase.Disconnecting,
                statusMessage = tr("正在停止连接..."),
                errorMessage = null,
            )

        vpnDisconnectJob = viewModelScope.launch {
            stopRuntimeUptimeClock(false, false)
            // The service is stopped once right away, then again after the cancelled jobs finish.
            // Cancellation is cooperative, so a job may still have started the service before it
            // ended.
            withContext(Dispatchers.Main) {
                stopService()
            }

            connectJob?.join()
            nodeSelectionJob?.join()
            withContext(Dispatchers.Main) {
                stopService()
            }

            // The wait is capped at 8 seconds. On timeout the phase becomes Failed rather than
            // staying Disconnecting, which would block later connect and disconnect calls.
            val stopped = waitForServiceState(isServiceStopped, 8_000L)
            if (stopped) {
                markVpnDisconnected()
            } else {
                uiState =
                    uiState.copy(
                        vpnPhase = VelaVpnPhase.Failed,
                        statusMessage = tr("停止连接失败，请重试。"),
                    )
            }
        }
    }

    fun dismissForcedLogoutDialog() {
        if (uiState.forcedLogoutMessage == null) {
            return
        }
        uiState = uiState.copy(forcedLogoutMessage = null)
    }

    fun dismissPaidNodeMembership() {
        uiState =
            uiState.copy(
                paidNodeMembership = false,
            )
    }

}
