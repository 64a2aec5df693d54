/*
 * Loads the messages experience with a GET on the messages endpoint using the current token. The
 * response is decoded into VelaMessagesExperience.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.fetchMessages(): VelaMessagesExperience {
    val payload = request(
        url = normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/messages",
        method = "GET",
        token = uiState.token,
    )
    return json.decodeFromString(VelaMessagesExperience.serializer(), payload)
}
