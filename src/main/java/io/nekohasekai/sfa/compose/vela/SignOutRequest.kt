package io.nekohasekai.sfa.compose.vela

/**
 * 指定のベース URL に対してログアウト API を呼ぶ。
 */
internal suspend fun VelaShellViewModel.signOutRequest(
    baseUrl: String,
    token: String,
): String = run {
        // baseUrl is passed in by the caller and is not normalized here.
        request("$baseUrl/api/v1/auth/logout", "POST", token = token)
    }
