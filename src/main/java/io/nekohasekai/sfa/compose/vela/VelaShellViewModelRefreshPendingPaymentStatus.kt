/*
 * Asks the server to confirm up to three pending orders in turn, stopping if the session token
 * changes midway.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.refreshPendingPaymentStatus(pendingOrders: List<VelaOrder>, token: String) {
    pendingOrders.take(3).forEach { pendingOrder ->
        // Stop as soon as the session token has changed.
        if (uiState.token != token) return
        // runCatching keeps one failed request or unreadable reply from ending the loop over the
        // remaining orders.
        runCatching {
            json.decodeFromString<VelaPaymentConfirmResponse>(
                request(
                    normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/payments/confirm",
                    method = "POST",
                    body = json.encodeToString(VelaOrderRequest(orderId = pendingOrder.id)),
                    token = token,
                ),
            )
        }
    }
}
