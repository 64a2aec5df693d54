package io.nekohasekai.sfa.compose.vela

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VelaShellViewModel(
    private val prefs: VelaShellPrefs,
    platform: VelaPlatformServices,
    private val coordinator: VelaVpnCoordinator,
    private val userAgentProvider: VelaShellUserAgentProvider,
    initialFlashMessage: String? = null,
) : ViewModel() {

    private fun restorePersistedSession() {
        viewModelScope.launch {
            // Up to two bootstrap attempts; only the last one syncs the core environment.
            repeat(2) { i ->
                performBootstrapRefresh(refreshSubscription = false, syncCoreRemote = false, syncCoreEnv = i == 1)
                if (!uiState.isRestoringSession || uiState.token.isBlank()) return@launch
                delay((i + 1) * 800L)
            }
        }
    }

    /**
     * Linear backoff: 350, 700, 1050 ms for i = 0, 1, 2.
     */
    private fun retryDelayMillis(i: Int): Long = (350L * (i + 1))

    private fun rollingProbeHistory(history: List<Float>, mbps: Float): List<Float> {
        val capped = mbps.coerceAtLeast(0f)
        val tail = history.takeLast(29)
        val next = tail + capped
        // The result always holds exactly 30 points: the newest 29 plus this sample, left-padded
        // with zeros. A 5-point history becomes 6 values plus 24 leading zeros.
        if (next.size >= 30) return next
        return (List(30 - next.size) { 0f } + next)
    }

    /** When connected: download + upload probe. */
    private suspend fun runDashboardSpeedProbeSample() {
        val api = normalizeBaseUrl(uiState.apiBaseUrl)
        val tok = uiState.token
        if (uiState.vpnPhase != VelaVpnPhase.Connected || tok.isBlank()) return
        val (down, up) =
            coroutineScope {
                // Both probes run at once; inside coroutineScope, a failure in one cancels the
                // other and is rethrown here.
                val dJob = async(Dispatchers.IO) { downloadProbe(api, tok) }
                val uJob = async(Dispatchers.IO) { uploadProbe(api, tok) }
                dJob.await() to uJob.await()
            }
        // The probes suspend, so the phase is checked again and results are dropped if the tunnel
        // left Connected meanwhile.
        if (uiState.vpnPhase != VelaVpnPhase.Connected) return
        setUiState(
            uiState.copy(
                dashboardProbeDlMbps = formatProbeMbps(down),
                dashboardProbeUlMbps = formatProbeMbps(up),
                dashboardProbeDownloadMbps = down,
                dashboardProbeUploadMbps = up,
                dashboardProbeDownloadHistoryMbps = rollingProbeHistory(uiState.dashboardProbeDownloadHistoryMbps, down),
                dashboardProbeUploadHistoryMbps = rollingProbeHistory(uiState.dashboardProbeUploadHistoryMbps, up),
            ),
        )
    }

}
