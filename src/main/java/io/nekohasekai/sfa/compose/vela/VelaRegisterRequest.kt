/*
 * Registration body: credentials, the emailed verification code, an invite code and the same four
 * device fields as login, sent under snake_case JSON names.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaRegisterRequest(
    val email: String,
    val password: String,
    @SerialName("email_verification_code")
    val emailVerificationCode: String,
    @SerialName("invite_code")
    val inviteCode: String,
    @SerialName("device_id")
    val deviceId: String,
    @SerialName("device_name")
    val deviceName: String,
    @SerialName("device_platform")
    val devicePlatform: String,
    @SerialName("device_location")
    val deviceLocation: String,
)
