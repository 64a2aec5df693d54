/*
 * Marks the given message ids as read by POSTing them as a JSON VelaMessageReadRequest with the
 * current token. It returns the raw response text.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.postMessagesRead(messageIds: List<String>): String =
    request(
        url = normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/messages/read",
        method = "POST",
        body = json.encodeToString(
            VelaMessageReadRequest.serializer(),
            VelaMessageReadRequest(messageIds),
        ),
        token = uiState.token,
    )
