package io.nekohasekai.sfa.compose.vela

/** Posts a cancellation request for an order and returns the response body. */
internal class CancelOrderCall(
    private val viewModel: VelaShellViewModel,
    private val orderId: String
) {
    suspend operator fun invoke(): String {
        // The base URL is normalized first, so the path is appended to a consistent base.
        val url = viewModel.normalizeBaseUrl(viewModel.uiState.apiBaseUrl) + "/api/v1/orders/cancel"
        // The token is read from the UI state when this runs, not when the call is built.
        return viewModel.request(url, "POST", viewModel.json.encodeToString(VelaOrderRequest.serializer(), VelaOrderRequest(orderId)), viewModel.uiState.token)
    }
}
