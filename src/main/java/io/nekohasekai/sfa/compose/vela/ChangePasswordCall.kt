/*
 * Serializes both passwords into one JSON body and POSTs it to the password endpoint, returning
 * the response text undecoded for the caller to interpret.
 */
package io.nekohasekai.sfa.compose.vela

/** Submits an account password-change request and returns the response body. */
internal class ChangePasswordCall(
    private val viewModel: VelaShellViewModel,
    private val currentPassword: String,
    private val newPassword: String
) {
    suspend operator fun invoke(): String {
        val url = viewModel.normalizeBaseUrl(viewModel.uiState.apiBaseUrl) + "/api/v1/account/password"
        // The token is read from uiState at call time.
        return viewModel.request(
            url, "POST",
            viewModel.json.encodeToString(VelaChangePasswordRequest.serializer(), VelaChangePasswordRequest(currentPassword, newPassword)),
            viewModel.uiState.token
        )
    }
}
