/*
 * Loads invite data by GET with the stored session token and decodes the reply.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.loadInviteExperience(): VelaInviteExperience =
    json.decodeFromString(
        request(normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/invite", method = "GET", token = uiState.token),
    )
