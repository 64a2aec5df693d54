package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.sfa.utils.AppLifecycleObserver
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.WebSocket

// This file shows part 11 of 19 of the VelaShellViewModel class. It holds the
// dashboard speed probe, the event stream, the runtime uptime clock, the pending
// order polling, the clash mode sync, the string helpers and the retry check.
// Other parts of the class declare these members, used here:
//   private fun desiredClashModeForRoutingMode(routingMode: String): String
//   fun normalizeBaseUrl(url: String): String
//   private fun persistedVpnConnectedAtMillis(): Long?
//   private suspend fun refreshPendingPaymentStatusIfNeeded()
//   private fun resolveVpnConnectedAtMillis(connectedAt: Long?): Long
//   private suspend fun runDashboardSpeedProbeSample()
//   private suspend fun runEventStream(baseUrl: String, token: String)
//   var uiState: VelaShellUiState
class VelaShellViewModel(application: Application) : AndroidViewModel(application) {
    private val appContext: Context = application

    private val preferences: SharedPreferences =
        appContext.getSharedPreferences("vela_shell", Context.MODE_PRIVATE)

    private var runtimeUptimeJob: Job? = null

    private var runtimeConnectedSinceElapsedMs: Long? = null

    private var pendingOrderPollingJob: Job? = null

    private var dashboardSpeedProbeJob: Job? = null

    private var eventStreamJob: Job? = null

    private var eventStreamToken = ""

    private var eventWebSocket: WebSocket? = null

    private fun tr(key: String): String =
        VelaI18n.text(appContext, key)

    // Replaces the numbered placeholders %1, %2, ... with the given values.
    private fun trFormat(key: String, vararg values: Any): String {
        var value = tr(key)
        values.forEachIndexed { index, item ->
            value = value.replace("%${index + 1}", item.toString())
        }
        return value
    }

    private fun shouldRetryRequest(method: String, statusCode: Int? = null, error: Throwable? = null): Boolean {
        if (method != "GET") return false
        // A null status code never matches. Only GET is retried, since repeating other methods
        // could apply a change twice.
        if (statusCode in setOf(408, 429, 500, 502, 503, 504)) return true
        return error is SocketTimeoutException ||
            error is UnknownHostException ||
            error is ConnectException ||
            error is NoRouteToHostException ||
            error is SocketException ||
            error is InterruptedIOException
    }

    private fun startDashboardSpeedProbeIfNeeded() {
        // When blank or in the background while still connected, a probe that is already running
        // is left as is. Only a disconnect clears the gauges.
        if (uiState.vpnPhase != VelaVpnPhase.Connected || uiState.token.isBlank() || !AppLifecycleObserver.isForeground.value) {
            if (uiState.vpnPhase != VelaVpnPhase.Connected) {
                stopDashboardSpeedProbe(resetGauge = true)
            }
            return
        }
        if (dashboardSpeedProbeJob?.isActive == true) return

        dashboardSpeedProbeJob = viewModelScope.launch {
            while (isActive) {
                runDashboardSpeedProbeSample()
                delay(1_000)
            }
        }
    }

    private fun stopDashboardSpeedProbe(resetGauge: Boolean) {
        dashboardSpeedProbeJob?.cancel()
        dashboardSpeedProbeJob = null
        if (!resetGauge) return
        // The histories stay at 30 samples so the charts keep a fixed width.
        uiState = uiState.copy(
            uplinkSpeed = "0 B/s",
            downlinkSpeed = "0 B/s",
            uplinkGauge = 0f,
            downlinkGauge = 0f,
            uplinkHistory = List(30) { 0f },
            downlinkHistory = List(30) { 0f },
        )
    }

    private fun startEventStreamIfNeeded() {
        val token = uiState.token.trim()
        if (!uiState.isAuthenticated || token.isBlank()) {
            stopEventStream()
            return
        }
        // The same token keeps the live stream. A changed token tears it down and reconnects.
        if (eventStreamJob?.isActive == true && eventStreamToken == token) return

        stopEventStream()
        val baseUrl = normalizeBaseUrl(uiState.apiBaseUrl)
        // Set before launching so that a repeated call with the same token returns early.
        eventStreamToken = token
        eventStreamJob = viewModelScope.launch(Dispatchers.IO) {
            runEventStream(baseUrl, token)
        }
    }

    private fun stopEventStream() {
        eventStreamJob?.cancel()
        eventStreamJob = null
        eventWebSocket?.cancel()
        eventWebSocket = null
        eventStreamToken = ""
    }

    private fun startRuntimeUptimeClock(connectedAtMillis: Long? = null) {
        val connectedAt = resolveVpnConnectedAtMillis(connectedAtMillis)
        // A connect time in the future, for example after the clock was set back, counts as age 0.
        val wallClockAgeMillis = (System.currentTimeMillis() - connectedAt).coerceAtLeast(0)
        // Converts the wall-clock connect time into an elapsedRealtime baseline, so later
        // wall-clock changes do not move the uptime. Example: connected 90 000 ms ago with
        // elapsedRealtime at 500 000 gives a baseline of 410 000. A connect time earlier than boot
        // clamps the baseline to 0.
        val baseElapsedRealtime = (SystemClock.elapsedRealtime() - wallClockAgeMillis).coerceAtLeast(0)
        // Stored only when nothing is persisted, so the first connect time survives later calls
        // and process restarts.
        if (persistedVpnConnectedAtMillis() == null) {
            preferences.edit().putLong("vpn_connected_at", connectedAt).apply()
        }
        updateRuntimeUptime(baseElapsedRealtime)
        // The UI was already refreshed above. The ticking job is only replaced when the baseline
        // changes or the job has died.
        if (runtimeConnectedSinceElapsedMs == baseElapsedRealtime && runtimeUptimeJob?.isActive == true) return
        runtimeUptimeJob?.cancel()
        runtimeConnectedSinceElapsedMs = baseElapsedRealtime
        runtimeUptimeJob = viewModelScope.launch {
            while (true) {
                delay(1_000)
                updateRuntimeUptime(baseElapsedRealtime)
            }
        }
    }

    /**
     * By default the stored connect time is cleared only when the UI is reset.
     */
    private fun stopRuntimeUptimeClock(resetUi: Boolean, clearStoredTimestamp: Boolean = resetUi) {
        runtimeUptimeJob?.cancel()
        runtimeUptimeJob = null
        runtimeConnectedSinceElapsedMs = null
        if (resetUi) {
            stopDashboardSpeedProbe(resetGauge = true)
        }
        if (clearStoredTimestamp) {
            preferences.edit().remove("vpn_connected_at").apply()
        }
        // Skips the state copy when the uptime already reads zero.
        if (resetUi && uiState.uptime != "00:00:00") {
            uiState = uiState.copy(uptime = "00:00:00")
        }
    }

    private fun updateRuntimeUptime(baseElapsedRealtime: Long) {
        val elapsedSeconds = (SystemClock.elapsedRealtime() - baseElapsedRealtime).coerceAtLeast(0) / 1000L
        uiState = uiState.copy(uptime = velaRuntimeUptimeText(elapsedSeconds))
    }

    private fun syncPendingOrderPolling(orders: List<VelaOrder>) {
        if (!uiState.isAuthenticated || uiState.token.isBlank() || orders.isEmpty() || orders.none { it.status.equals("pending", ignoreCase = true) }) {
            pendingOrderPollingJob?.cancel()
            pendingOrderPollingJob = null
            return
        }
        if (pendingOrderPollingJob?.isActive == true) return
        pendingOrderPollingJob = viewModelScope.launch {
            var attempts = 0
            while (isActive) {
                refreshPendingPaymentStatusIfNeeded()
                attempts += 1
                // The first 12 polls run one second apart, then every 5 seconds, so a pending
                // payment is checked quickly for about 12 seconds before slowing down.
                delay(if (attempts <= 12) 1_000L else 5_000L)
            }
        }
    }

    private fun synchronizeManagedClashMode() {
        val routingMode = uiState.preferences.network.routingMode
        val desiredMode = desiredClashModeForRoutingMode(routingMode)
        // Runs off the main thread. A failure is only logged, and the routing mode is left
        // unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                Libbox.newStandaloneCommandClient().setClashMode(desiredMode)
            }.onFailure {
                Log.w("Vela", "Failed to apply clash mode $desiredMode for routing mode $routingMode: ${it.message}")
            }
        }
    }

}
