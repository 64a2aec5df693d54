/*
 * After a 45-second delay, marks a managed VPN attempt that is still pending as timed out. It
 * resets the attempt flags, stops the uptime clock and the service, shows a failed state and
 * cancels the attempt's job.
 */
package io.nekohasekai.sfa.compose.vela

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Fails the managed connection attempt if it has not connected within the deadline. */
internal class ConnectionTimeoutGuard(
    private val viewModel: VelaShellViewModel,
    private val connectionAttempt: Job,
    private val stopService: () -> Unit
) {
    suspend operator fun invoke() {
        delay(VpnConnectDeadlineMillis)
        // Returns quietly if the attempt already ended or connected within the deadline, so a late
        // guard changes nothing.
        if (!viewModel.managedConnectionAttemptActive || viewModel.uiState.vpnPhase == VelaVpnPhase.Connected) return

        viewModel.vpnConnectTimedOut = true
        val message = viewModel.tr("连接超时，请检查网络后重试。")
        viewModel.logVpnError("VPN connect timed out: timeout_ms=$VpnConnectDeadlineMillis")
        viewModel.managedConnectionAttemptActive = false
        viewModel.managedConnectionProbeConfirmed = false
        viewModel.stopRuntimeUptimeClock(true)
        // Switches to the main dispatcher to run stopService.
        withContext(Dispatchers.Main) { stopService() }
        viewModel.uiState = viewModel.uiState.copy(
            false,
            vpnPhase = VelaVpnPhase.Failed,
            vpnStatusMessage = viewModel.tr("连接失败"),
            errorMessage = message
        )
        // The attempt is cancelled last, after the failed state has been published.
        connectionAttempt.cancel(CancellationException("VPN connection deadline exceeded"))
    }
}

private const val VpnConnectDeadlineMillis = 45_000L
