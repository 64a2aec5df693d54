package io.nekohasekai.sfa.compose.vela

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VelaShellViewModel(application: Application) : AndroidViewModel(application) {
    private var eventStreamJob: Job? = null
    private var vpnNodeSelectionJob: Job? = null
    internal val json = VELA_CONFIG_JSON
    private var eventStreamToken: String = ""

    var uiState: VelaShellUiState by mutableStateOf(VelaShellUiState())
        internal set

    // Keeps the event stream open while the session token stays the same, reconnecting
    // with a doubling delay capped at one minute.
    private suspend fun runEventStream(baseUrl: String, token: String) {
        var backoffMs = 1000L
        try {
            while (coroutineContext.isActive) {
                // A token change means the session changed, so this stream stops.
                if (uiState.token != token) break
                runCatching { consumeEventStream(baseUrl, token) }
                    .onSuccess { backoffMs = 1000L }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        VelaDiagnosticLogStore.append(
                            getApplication<Application>(),
                            "websocket_error platform=Android error=" + error.javaClass.simpleName + ":" +
                                (error.message ?: "").take(180),
                        )
                        withContext(Dispatchers.Main) {
                            uiState = uiState.copy(false)
                            refreshPendingPaymentStatusIfNeeded()
                            refreshBootstrap(false, false)
                        }
                    }
                if (uiState.token != token) break
                delay(backoffMs)
                // The delay doubles after each attempt: 1s, 2s, 4s … 32s, then stays at 60s. A
                // clean return resets it to 1s.
                backoffMs = (backoffMs * 2).coerceAtMost(60000L)
            }
        } finally {
            withContext(Dispatchers.Main) {
                // A newer stream may already have replaced this one, so only clear the job and
                // token if they still belong to this token.
                if (eventStreamToken == token) {
                    eventStreamJob = null
                    eventStreamToken = ""
                }
            }
        }
    }

    internal suspend fun selectNodeBlocking(nodeId: String, mode: String) {
        // Any mode other than "fixed", including blank, becomes "smart".
        val normalizedMode = if (mode.trim().lowercase(Locale.ROOT) == "fixed") "fixed" else "smart"
        // No request is sent when both the node and the mode already match.
        if (uiState.selectedNodeId == nodeId && uiState.nodeSelectionMode == normalizedMode) {
            return
        }
        withContext(Dispatchers.IO) {
            request(
                "${normalizeBaseUrl(uiState.apiBaseUrl)}/api/v1/nodes/select",
                "POST",
                json.encodeToString(VelaNodeSelectionRequest.serializer(), VelaNodeSelectionRequest(nodeId)),
                uiState.token,
            )
        }
        cacheNodeSelectionMode(normalizedMode)
        uiState = uiState.copy(selectedNodeId = nodeId, nodeSelectionMode = normalizedMode)
        persistSessionBasics()
    }

    private fun selectNodeInternal(
        nodeId: String,
        mode: String,
        reconnectVpn: Boolean,
        onSelected: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null,
        onReconnect: (() -> Unit)? = null,
        onFinished: (() -> Unit)? = null,
    ) {
        if (uiState.token.isBlank()) return
        val normalizedNodeId = nodeId.trim()
        if (normalizedNodeId.isBlank()) return
        val node = uiState.nodes.firstOrNull { it.id == normalizedNodeId }
        // A node missing from the list is not checked here and goes to the server.
        if (!uiState.membershipActive && node != null && !isFreeNode(node)) {
            requireMembership()
            return
        }
        val normalizedMode = if (mode.trim().lowercase(Locale.ROOT) != "fixed") "smart" else "fixed"
        if (uiState.vpnPhase == VelaVpnPhase.Disconnecting) return
        // Only the latest selection should apply, so any earlier one still running is cancelled.
        vpnNodeSelectionJob?.cancel()
        vpnNodeSelectionJob = viewModelScope.launch {
            if (reconnectVpn) onReconnect?.invoke()
            try {
                selectNodeBlocking(normalizedNodeId, normalizedMode)
                onSelected?.invoke()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onFailed?.invoke()
            } finally {
                onFinished?.invoke()
            }
        }
    }
}
