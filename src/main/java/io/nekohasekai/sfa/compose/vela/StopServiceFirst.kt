/*
 * Wraps a stop-service callback so it can run as a suspending step.
 */
package io.nekohasekai.sfa.compose.vela

private class StopServiceFirst(
    private val stopService: () -> Unit,
) {
    suspend fun execute() {
        stopService()
    }
}
