/*
 * After a socket failure, clears local auth state as a forced removal, unless the token has
 * changed or an intentional reset is running.
 */
package io.nekohasekai.sfa.compose.vela

internal class SocketFailureAuthReset(
    private val model: VelaShellViewModel,
    private val token: String,
) {
    suspend fun execute() {
        if (model.uiState.token != token) return
        if (model.intentionalAuthResetInProgress) return
        model.clearLocalAuthState(
            reason = "您已被踢下线。",
            removed = true,
        )
    }
}
