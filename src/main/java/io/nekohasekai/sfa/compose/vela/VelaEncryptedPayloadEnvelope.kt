package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

/**
 * {"encrypted":true,"alg":"AES-256-GCM","nonce":b64,"payload":b64}; any other object decodes with
 * encrypted false and is used as it is.
 */
@Serializable
internal data class VelaEncryptedPayloadEnvelope(
    val encrypted: Boolean = false,
    val alg: String = "",
    val nonce: String = "",
    val payload: String = "",
)
