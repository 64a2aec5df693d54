/*
 * When the socket opens, stores it on the model and logs the connection, but only if the
 * connection's token still matches the current one.
 */
package io.nekohasekai.sfa.compose.vela

import okhttp3.WebSocket

internal class SocketOpenHandler(
    private val model: VelaShellViewModel,
    private val token: String,
    private val webSocket: WebSocket,
) {
    suspend fun execute() {
        if (model.uiState.token != token) return
        model.eventWebSocket = webSocket
        VelaDiagnosticLogStore.INSTANCE.append(
            model.getApplication(),
            "websocket_connected platform=Android",
        )
    }
}
