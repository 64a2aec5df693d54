/*
 * Fetches speed data by GET with the session token and decodes it as VelaSpeedExperience.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.loadSpeedExperience(): VelaSpeedExperience =
    json.decodeFromString(
        request(normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/speed", method = "GET", token = uiState.token),
    )
