package io.nekohasekai.sfa.compose.vela

/** Callback that stops the service from the connectivity gate coroutine. */
internal class ConnectivityGateStopOnTimeout(private val stopService: () -> Unit) {
    /**
     * This runs stopService directly on the caller's dispatcher.
     */
    suspend operator fun invoke() = stopService()
}
