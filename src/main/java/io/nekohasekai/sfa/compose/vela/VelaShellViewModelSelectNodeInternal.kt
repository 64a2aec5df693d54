/*
 * Switches the selected node and selection mode by taking one of three paths, chosen from the
 * current UI state. If neither the node nor the mode changes and no reconnect is due, it only
 * clears the loading flag and the error. If a VPN session is active or starting, it hands the
 * switch to the connectivity gate and passes the node and mode as pending values. Otherwise it
 * posts the selection to the backend on the IO dispatcher. On success it caches the mode, updates
 * uiState, persists the session and refreshes bootstrap data.
 */
package io.nekohasekai.sfa.compose.vela

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun VelaShellViewModel.selectNodeInternal(
    normalizedNodeId: String,
    normalizedMode: String,
    reconnectIfActive: Boolean,
    startService: (() -> Unit)?,
    stopService: (() -> Unit)?,
    isServiceStopped: (() -> Boolean)?,
    isServiceStarted: (() -> Boolean)?
) {
    val switchingMode = normalizedMode != uiState.nodeSelectionMode
    // The service is only queried when a reconnect is allowed and the phase does not already show activity.
    val currentlyConnected = reconnectIfActive && (uiState.vpnPhase == VelaVpnPhase.Connected ||
        uiState.vpnPhase == VelaVpnPhase.Connecting ||
        uiState.vpnPhase == VelaVpnPhase.Verifying ||
        isServiceStarted?.invoke() == true)
    // A reconnect happens when the node or mode changes, or when the phase is still Connecting or
    // Verifying, even if the node is the same.
    val shouldConnectWithSwitch = currentlyConnected &&
        (normalizedNodeId != uiState.selectedNodeId || switchingMode ||
            uiState.vpnPhase == VelaVpnPhase.Connecting ||
            uiState.vpnPhase == VelaVpnPhase.Verifying)
    val nodeUnchanged = normalizedNodeId == uiState.selectedNodeId && !switchingMode
    // Example: same node, same mode and phase Connected gives shouldConnectWithSwitch false, so
    // the call returns with no request.
    if (!shouldConnectWithSwitch && nodeUnchanged) {
        uiState = uiState.copy(isLoading = false, errorMessage = null)
        return
    }
    if (shouldConnectWithSwitch) {
        // All four service callbacks are required. If any of them is null, the user is told to
        // disconnect first and the selection stays as it is.
        val canStartService = startService != null && stopService != null && isServiceStarted != null && isServiceStopped != null
        if (!canStartService) {
            uiState = uiState.copy(
                isLoading = false,
                errorMessage = tr("请先断开 VPN 后再切换节点。")
            )
            return
        }
        // Reconnect through the connectivity gate; the node is only verified in fixed mode.
        val verifyNodeId = if (normalizedMode == "fixed") normalizedNodeId else null
        connectWithConnectivityGate(
            startService = startService,
            stopService = stopService,
            isServiceStopped = isServiceStopped,
            isServiceRunning = isServiceStarted,
            explicitNodeId = verifyNodeId,
            isBackendNodeSelected = true,
            pendingNodeId = normalizedNodeId,
            pendingNodeMode = normalizedMode
        )
        return
    }
    // Not reconnecting: only show a local busy overlay while the selection request runs.
    uiState = uiState.copy(
        isLoading = true,
        errorMessage = null
    )
    val selectionResult = runCatching {
        withContext(Dispatchers.IO) {
            request(
                url = "${normalizeBaseUrl(uiState.apiBaseUrl)}/api/v1/nodes/select",
                method = "POST",
                body = json.encodeToString(
                    serializer = VelaNodeSelectionRequest.serializer(),
                    value = VelaNodeSelectionRequest(normalizedNodeId)
                ),
                token = uiState.token
            )
        }
    }
    selectionResult.onSuccess {
        // Checking for cancellation after the request stops a cancelled caller from applying the
        // new selection.
        coroutineContext.ensureActive()
        cacheNodeSelectionMode(normalizedMode)
        uiState = uiState.copy(
            isLoading = false,
            selectedNodeId = normalizedNodeId,
            nodeSelectionMode = normalizedMode
        )
        persistSessionBasics()
        refreshBootstrap()
    }.onFailure { error ->
        if (error is CancellationException) {
            throw error
        }
        coroutineContext.ensureActive()
        uiState = uiState.copy(
            isLoading = false
        )
        handleRequestFailure(
            throwable = error,
            fallbackMessage = "切换节点失败，请稍后再试。"
        )
    }
}
