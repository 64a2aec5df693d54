package io.nekohasekai.sfa.compose.vela

/** Callback that starts the service from the connectivity gate coroutine. */
internal class ConnectivityGateStart(private val startService: () -> Unit) {
    /**
     * This runs startService directly on the caller's dispatcher.
     */
    suspend operator fun invoke() = startService()
}
