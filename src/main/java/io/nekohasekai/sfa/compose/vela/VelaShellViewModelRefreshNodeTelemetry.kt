/*
 * Fetches node data with refresh=1 in the query, using the session token, decoded as
 * VelaNodesResponse.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.loadNodeTelemetry(): VelaNodesResponse =
    json.decodeFromString(
        request(normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/nodes?refresh=1", method = "GET", token = uiState.token),
    )
