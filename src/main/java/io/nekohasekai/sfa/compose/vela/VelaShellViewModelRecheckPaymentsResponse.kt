/*
 * Sends an empty JSON POST to the payments recheck endpoint with the passed token, allowing 25
 * seconds, and decodes the reply.
 */
package io.nekohasekai.sfa.compose.vela

internal suspend fun VelaShellViewModel.recheckPaymentsResponse(token: String): VelaPaymentRecheckResponse =
    json.decodeFromString(
        request(
            normalizeBaseUrl(uiState.apiBaseUrl) + "/api/v1/payments/recheck",
            method = "POST",
            body = "{}",
            token = token,
            timeoutMillis = 25_000,
        ),
    )
