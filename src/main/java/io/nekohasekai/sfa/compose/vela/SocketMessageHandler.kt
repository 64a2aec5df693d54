/*
 * Passes received socket text and its token to the model's realtime event handler.
 */
package io.nekohasekai.sfa.compose.vela

internal class SocketMessageHandler(
    private val model: VelaShellViewModel,
    private val text: String,
    private val token: String,
) {
    suspend fun execute() {
        model.handleRealtimeEvent("", text, token)
    }
}
