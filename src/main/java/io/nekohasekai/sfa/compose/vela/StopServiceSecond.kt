/*
 * Wraps a stop-service callback as a suspending step that only invokes it.
 */
package io.nekohasekai.sfa.compose.vela

private class StopServiceSecond(
    private val stopService: () -> Unit,
) {
    suspend fun execute() {
        stopService()
    }
}
