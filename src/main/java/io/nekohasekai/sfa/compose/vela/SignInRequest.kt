/*
 * Logs a user in or registers them against the configured API, then persists the session. The
 * register flag picks both the endpoint path and the request body, and both bodies carry the same
 * device identity from currentClientDevice. The JSON reply is decoded as a login envelope. Its
 * token and user email, along with the normalized base URL, are saved to preferences before the
 * token and user are returned as a pair.
 */
package io.nekohasekai.sfa.compose.vela

/** login/register を実行し、成功レスポンスを decode して保存する。 */
internal suspend fun VelaShellViewModel.signInRequest(
    register: Boolean,
    email: String,
    password: String,
    inviteCode: String,
): Pair<String, VelaUser> = run {
        val normalizedBaseUrl = normalizeBaseUrl(uiState.apiBaseUrl)
        val path = if (register) "/api/v1/auth/register" else "/api/v1/auth/login"
        val device = currentClientDevice()
        // Registration always sends an empty email verification code, and the login body has no
        // invite code field.
        val requestBody = if (register) {
            json.encodeToString(
                VelaRegisterRequest.serializer(),
                VelaRegisterRequest(
                    email = email,
                    password = password,
                    emailVerificationCode = "",
                    inviteCode = inviteCode,
                    deviceId = device.deviceId,
                    deviceName = device.deviceName,
                    devicePlatform = device.devicePlatform,
                    deviceLocation = device.deviceLocation,
                ),
            )
        } else {
            json.encodeToString(
                VelaLoginRequest.serializer(),
                VelaLoginRequest(
                    email = email,
                    password = password,
                    deviceId = device.deviceId,
                    deviceName = device.deviceName,
                    devicePlatform = device.devicePlatform,
                    deviceLocation = device.deviceLocation,
                ),
            )
        }
        // No token argument is passed here.
        val response = request(
            "$normalizedBaseUrl$path",
            "POST",
            requestBody,
        )
        // If decoding throws, the preferences edit below never runs, so a reply that fails to
        // parse leaves the stored session untouched.
        val parsed = json.decodeFromString(VelaLoginEnvelope.serializer(), response)
        preferences.edit()
            .putString("api_base_url", normalizedBaseUrl)
            .putString("access_token", parsed.token)
            .putString("email", parsed.user.email)
            .apply()
        parsed.token to parsed.user
    }
