package io.nekohasekai.sfa.compose.vela

/**
 * Result of the diagnostics run after connecting; a null value means that check was off or failed,
 * the Checked flags tell which.
 */
internal data class VelaConnectivityDiagnostics(
    val rttMs: Long?,
    val downloadMbps: Float?,
    val uploadMbps: Float?,
    val latencyChecked: Boolean,
    val downloadChecked: Boolean,
    val uploadChecked: Boolean,
    val browserChecks: Map<String, VelaBrowserCheck>,
)
