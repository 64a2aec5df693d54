/*
 * Posts a device id to the revoke endpoint, returning the raw response text without decoding it.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.revokeDevice(deviceId: String): String =
    request(
        normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/devices/revoke",
        method = "POST",
        body = json.encodeToString(VelaDeviceRevokeRequest(deviceId = deviceId)),
        token = uiState.token,
    )
