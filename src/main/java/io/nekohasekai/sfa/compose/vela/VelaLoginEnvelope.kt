/*
 * Login reply with the session token and user, empty when absent.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaLoginEnvelope(
    val token: String = "",
    val user: VelaUser = VelaUser(),
)
