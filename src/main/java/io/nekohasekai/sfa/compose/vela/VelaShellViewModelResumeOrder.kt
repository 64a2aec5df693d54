/*
 * Reopens checkout for an existing order by posting its id and chosen provider with the session
 * token, returning the decoded VelaCheckoutResponse.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.resumePaymentOrder(orderId: String, provider: String): VelaCheckoutResponse =
    json.decodeFromString(
        request(
            normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/payments/checkout",
            method = "POST",
            body = json.encodeToString(VelaOrderRequest(orderId, provider)),
            token = uiState.token,
        ),
    )
