/*
 * Runs the dashboard upload measurement and reports zero whenever it throws anything.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.runDashboardUploadProbe(
    baseUrl: String,
    token: String
): Float {
    return try {
        measureDashboardProbeUpload(baseUrl, token)
    } catch (_: Throwable) {
        0f
    }
}
