package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VelaShellViewModel(application: Application) : AndroidViewModel(application) {
    private var pendingOrderPollingJob: Job? = null
    fun probeUrl(
        url: String,
        timeoutMillis: Int
    ): VelaConnectivityProbeResult {
        val startedAt = SystemClock.elapsedRealtime()
        var connection: HttpURLConnection? = null
        var status = ""
        val result = runCatching {
            val opened = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                // Redirects are not followed, so a 3xx reply from the probe host itself counts as
                // success.
                instanceFollowRedirects = false
                // Both timeouts are clamped to 1 to 15 seconds, so 500 becomes 1000 and 30000
                // becomes 15000.
                connectTimeout = timeoutMillis.coerceIn(1000, 15000)
                readTimeout = timeoutMillis.coerceIn(1000, 15000)
                setRequestProperty("Cache-Control", "no-cache")
                setRequestProperty("User-Agent", "小火箭 Android Connectivity Probe")
            }
            // Kept outside the catch so the connection is still disconnected when reading the
            // response code throws.
            connection = opened
            val responseCode = opened.responseCode
            // A non-positive response code leaves the status empty in the log.
            status = responseCode.takeIf { it > 0 }?.toString() ?: ""
            responseCode in 200..399 || responseCode == 204
        }
        var errorText = ""
        var dnsFailure = false
        val error = result.exceptionOrNull()
        if (error != null) {
            errorText = error.javaClass.simpleName + ":" + (error.message ?: "")
            // Look through the first few causes for a failed host lookup.
            dnsFailure = generateSequence(error) { it.cause }
                .take(8)
                .any { it is UnknownHostException }
        }
        val success = result.getOrDefault(false)
        connection?.disconnect()
        val durationMillis = SystemClock.elapsedRealtime() - startedAt
        logVpnLifecycle(
            "VPN probe url finished: url=$url, success=$success, status=$status, error=$errorText, duration_ms=$durationMillis"
        )
        return VelaConnectivityProbeResult(success, dnsFailure)
    }

    private fun queryDisplayName(contentResolver: ContentResolver, uri: Uri): String? {
        return contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // The index is -1 when the provider lacks the column; an empty cursor also yields
                // null.
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
    }

    private fun realtimeWebSocketUrl(baseUrl: String): String {
        val normalizedBase = normalizeBaseUrl(baseUrl)
        val suffix = normalizedBase.substringAfter("://")
        return when {
            normalizedBase.startsWith("https://", ignoreCase = true) -> {
                "wss://$suffix/api/v1/ws"
            }

            normalizedBase.startsWith("http://", ignoreCase = true) -> {
                "ws://$suffix/api/v1/ws"
            }

            else -> {
                "$normalizedBase/api/v1/ws"
            }
        }
    }

    private fun refreshNodeTelemetry() {
        if (uiState.token.isBlank()) return
        // Skips if a nodeTelemetry refresh is already running; the finally block always releases
        // it, even on failure or cancellation.
        if (!beginRefresh("nodeTelemetry")) return

        viewModelScope.launch {
            try {
                val result = runCatching {
                    withContext(Dispatchers.IO) { loadNodeTelemetry() }
                }
                result.getOrNull()?.let { response ->
                    mergeNodeSnapshot(response)
                }
                result.exceptionOrNull()?.let { error ->
                    if (error is VelaSessionExpiredException) {
                        // Only an expired session clears auth; other load errors are dropped
                        // silently.
                        clearLocalAuthState(error.message ?: "您已被踢下线。", true)
                    }
                }
            } finally {
                endRefresh("nodeTelemetry")
            }
        }
    }

    private suspend fun refreshPendingPaymentStatusIfNeeded() {
        val token = uiState.token.trim()
        if (!uiState.isAuthenticated || token.isBlank()) return
        val pendingOrders = uiState.experience.billing.orders.filter { order ->
            order.id.isNotBlank() && order.status.equals("pending", ignoreCase = true)
        }
        // With nothing pending, the polling job is stopped and cleared.
        if (pendingOrders.isEmpty()) {
            pendingOrderPollingJob?.cancel()
            pendingOrderPollingJob = null
            return
        }
        if (!beginRefresh("payment_confirm")) return
        try {
            withContext(Dispatchers.IO) {
                // Orders are fetched one by one, and their results are not used here.
                pendingOrders.forEach { order ->
                    fetchOrder(token, order.id)
                }
            }
            refreshBootstrap(false, false)
        } finally {
            endRefresh("payment_confirm")
        }
    }
}
