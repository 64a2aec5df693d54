/*
 * Posts an account-deletion request to the normalized API base URL with the current token and
 * returns the response unchanged.
 */
package io.nekohasekai.sfa.compose.vela

internal class DeleteAccountRequest(
    private val model: VelaShellViewModel,
) {
    suspend fun execute(): Any? {
        return model.request(
            url = model.normalizeBaseUrl(model.uiState.apiBaseUrl) + "/api/v1/account/delete",
            method = "POST",
            token = model.uiState.token,
        )
    }
}
