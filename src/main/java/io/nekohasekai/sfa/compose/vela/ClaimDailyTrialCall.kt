/*
 * Sends a POST with no body to the trial-claim endpoint, then decodes the reply into a
 * VelaTrialClaimEnvelope.
 */
package io.nekohasekai.sfa.compose.vela

/** Claims the daily trial and decodes the response. */
internal class ClaimDailyTrialCall(
    private val viewModel: VelaShellViewModel,
    private val token: String
) {
    suspend operator fun invoke(): VelaTrialClaimEnvelope {
        val url = viewModel.normalizeBaseUrl(viewModel.uiState.apiBaseUrl) + "/api/v1/trial/claim"
        // Uses the token passed to the constructor rather than uiState.token.
        val body = viewModel.request(url, "POST", null, token)
        return viewModel.json.decodeFromString(VelaTrialClaimEnvelope.serializer(), body)
    }
}
