/*
 * Fetches the support chat by GET and hands the raw body to decodeSupportExperiencePayload.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.loadSupportChat() =
    decodeSupportExperiencePayload(
        request(normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/support/chat", method = "GET", token = uiState.token),
    )
