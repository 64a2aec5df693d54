/*
 * Fetches the device list by GET with the current session token, decoding it as
 * VelaDevicesExperience.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.loadDevicesExperience(): VelaDevicesExperience =
    json.decodeFromString(
        request(normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/devices", method = "GET", token = uiState.token),
    )
