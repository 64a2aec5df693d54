/*
 * Sends the given preferences as JSON to the preferences endpoint of the current API base, using
 * the session token, and returns the preferences the server sends back.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.requestSavePreferences(preferences: VelaPreferences): VelaPreferences {
    val url = "${normalizeBaseUrl(uiState.apiBaseUrl)}/api/v1/preferences"
    val body = json.encodeToString(
        serializer = VelaPreferences.serializer(),
        value = preferences
    )
    val response = request(
        url = url,
        method = "POST",
        body = body,
        token = uiState.token
    )
    return json.decodeFromString(VelaPreferences.serializer(), response)
}
