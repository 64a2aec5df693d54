/*
 * Recheck reply; ok stays false and message empty when omitted.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaPaymentRecheckResponse(
    val ok: Boolean = false,
    val message: String = "",
)
