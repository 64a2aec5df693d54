/*
 * Starts a payment checkout by posting the plan id and provider as JSON, with the session token,
 * to the checkout endpoint, then decodes the checkout response the server returns.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.requestPlanCheckout(planId: String, provider: String): VelaCheckoutResponse {
    val url = "${normalizeBaseUrl(uiState.apiBaseUrl)}/api/v1/payments/checkout"
    val body = json.encodeToString(
        serializer = VelaPlanSelectionRequest.serializer(),
        value = VelaPlanSelectionRequest(planId, provider)
    )
    val response = request(url = url, method = "POST", body = body, token = uiState.token)
    return json.decodeFromString(VelaCheckoutResponse.serializer(), response)
}
