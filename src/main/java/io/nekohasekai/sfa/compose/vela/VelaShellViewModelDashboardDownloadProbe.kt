/*
 * Runs the dashboard download measurement and turns anything it throws into a result of zero.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.runDashboardDownloadProbe(
    baseUrl: String,
    token: String
): Float {
    return try {
        measureDashboardProbeDownload(baseUrl, token)
    } catch (_: Throwable) {
        0f
    }
}
