/*
 * Asks the server to run a speed test for the currently selected node, reusing the node-selection
 * request body, and decodes the returned envelope from the response.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.requestSpeedTest(): VelaSpeedTestEnvelope {
    val url = "${normalizeBaseUrl(uiState.apiBaseUrl)}/api/v1/speedtest"
    val body = json.encodeToString(
        serializer = VelaNodeSelectionRequest.serializer(),
        value = VelaNodeSelectionRequest(uiState.selectedNodeId)
    )
    val response = request(
        url = url,
        method = "POST",
        body = body,
        token = uiState.token
    )
    return json.decodeFromString(VelaSpeedTestEnvelope.serializer(), response)
}
