package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class VelaShellViewModel(application: Application) : AndroidViewModel(application) {
    private var eventWebSocket: WebSocket? = null
    private val preferences: SharedPreferences =
        application.getSharedPreferences("vela_shell", Context.MODE_PRIVATE)
    private val eventWebSocketClient: OkHttpClient = OkHttpClient()

    // Picks the nodes to try for a connection: an explicitly requested node, the fixed selection,
    // or the nodes of the target node's country, keeping free and paid nodes apart.
    private fun connectionCandidates(
        explicitNodeId: String? = null,
        preferredNodeId: String? = null,
        selectionMode: String = uiState.nodeSelectionMode,
    ): List<VelaNode> {
        val targetNodeId = explicitNodeId?.trim()?.takeIf { it.isNotBlank() }
            ?: preferredNodeId?.trim()?.takeIf { it.isNotBlank() }
            ?: uiState.selectedNodeId
        val targetNode = uiState.nodes.firstOrNull { it.id == targetNodeId }
        // If the target node is not in the list, its tier is inferred from a "::free::" marker in
        // its id.
        val wantsFree = if (targetNode != null) isFreeNode(targetNode) else targetNodeId.contains("::free::")
        val eligibleNodes = uiState.nodes
            .filter { !it.disabled && !it.status.lowercase(Locale.ROOT).contains("offline") }
            .filter { uiState.membershipActive || isFreeNode(it) }
            .filter { isFreeNode(it) == wantsFree }
        if (eligibleNodes.isEmpty()) {
            return emptyList()
        }
        // An explicit node gives only that node, or nothing if it is not eligible, with no
        // fallback.
        explicitNodeId?.trim()?.takeIf { it.isNotBlank() }?.let { nodeId ->
            return eligibleNodes.firstOrNull { it.id == nodeId }?.let { listOf(it) } ?: emptyList()
        }
        if (selectionMode == "fixed") {
            return eligibleNodes.firstOrNull { it.id == targetNodeId }?.let { listOf(it) } ?: emptyList()
        }
        // When the target node is unknown, the first eligible node picks the country.
        val anchorNode = targetNode ?: eligibleNodes.first()
        val anchorCountry = anchorNode.countryCode.ifBlank { anchorNode.country }.lowercase(Locale.ROOT)
        val candidates = mutableListOf<VelaNode>()
        val country = uiState.nodeCountries.firstOrNull {
            it.nodeIds.contains(anchorNode.id) ||
                it.bestNodeId == anchorNode.id ||
                it.countryCode.equals(anchorNode.countryCode, ignoreCase = true)
        }
        // The country's own node order comes first, then other same-country nodes. distinctBy
        // keeps the first copy of each node.
        for (nodeId in country?.nodeIds ?: emptyList()) {
            eligibleNodes.firstOrNull { it.id == nodeId }?.let { candidates.add(it) }
        }
        val sameCountryNodes = eligibleNodes.filter {
            val code = it.countryCode.ifBlank { it.country }.lowercase(Locale.ROOT)
            // A blank anchor country matches no node.
            anchorCountry.isNotBlank() && code == anchorCountry
        }
        sameCountryNodes.forEach { candidates.add(it) }
        // The anchor is added only if it is itself eligible, so an offline or disabled target is
        // never returned.
        if (candidates.isEmpty() && eligibleNodes.any { it.id == anchorNode.id }) {
            candidates.add(anchorNode)
        }
        return candidates.distinctBy { it.id }
    }

    // Keeps the realtime event websocket open until it closes or fails, then closes it.
    private suspend fun consumeEventStream(baseUrl: String, token: String) {
        val closeSignal = CompletableDeferred<Throwable?>()
        val device = currentClientDevice()
        val request = Request.Builder()
            .url(realtimeWebSocketUrl(baseUrl))
            .header("User-Agent", "\u5c0f\u706b\u7bad Android")
            .header("Accept-Language", velaEffectiveLanguageTag())
            .header("X-Vela-Client-Platform", "android")
            .header("X-Vela-Device-ID", device.deviceId)
            .header("X-Vela-App-Version", "1.1.1")
            .header("X-Vela-Build", "261128")
            .header("Authorization", "Bearer $token")
            .build()
        val client = VelaControlPlaneNetwork.client(getApplication(), eventWebSocketClient)
        val socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // OkHttp calls these listeners on its own threads, so state changes hop onto
                // viewModelScope.
                viewModelScope.launch {
                    eventWebSocket = webSocket
                    onEventStreamOpened(token)
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                viewModelScope.launch {
                    handleEventMessage(text, token)
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                // Binary frames are decoded as UTF-8 and handled like text.
                onMessage(webSocket, bytes.utf8())
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close with the normal close code 1000.
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // Only the first of close or failure completes the signal.
                if (!closeSignal.isCompleted) {
                    closeSignal.complete(null)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // An expired session is handled here and ends the stream without an error. Any
                // other failure is passed on to the awaiting caller.
                if (response != null && isVelaSessionExpired("", response.code)) {
                    viewModelScope.launch {
                        handleSessionExpired(token)
                    }
                    if (!closeSignal.isCompleted) {
                        closeSignal.complete(null)
                    }
                } else if (!closeSignal.isCompleted) {
                    closeSignal.complete(t)
                }
            }
        })
        try {
            // A failure is rethrown to the caller. A normal close or an expired session returns
            // normally.
            closeSignal.await()?.let { throw it }
        } finally {
            withContext(Dispatchers.Main) {
                // Only clears the field if it still holds this socket, so a newer stream's socket
                // is never dropped. This runs on Main, the same thread where the field is set.
                if (eventWebSocket == socket) {
                    eventWebSocket = null
                }
            }
            socket.close(1000, "closing")
        }
    }

    // Describes this device, creating and storing a device id on first use.
    private fun currentClientDevice(): VelaClientDevice {
        // A missing or blank stored id is replaced by a new UUID, which is saved asynchronously.
        val deviceId = (preferences.getString("device_id", "") ?: "").trim().ifEmpty {
            UUID.randomUUID().toString().also {
                preferences.edit().putString("device_id", it).apply()
            }
        }
        // distinct avoids repeating a name when the manufacturer and model are equal.
        val deviceName = listOf(
            (Build.MANUFACTURER ?: "").trim(),
            (Build.MODEL ?: "").trim(),
        ).filter { it.isNotBlank() }.distinct().joinToString(" ").ifBlank { "Rocket Android" }
        return VelaClientDevice(deviceId, deviceName, "Android", tr("\u5f53\u524d\u7f51\u7edc"))
    }
}
