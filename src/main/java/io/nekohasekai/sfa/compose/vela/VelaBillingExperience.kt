/*
 * Billing summary decoded from JSON; snake_case keys map through SerialName, and absent fields
 * decode as empty strings or lists, so a partial reply still parses.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaBillingExperience(
    @SerialName("total_paid")
    val totalPaid: String = "",
    @SerialName("next_renewal")
    val nextRenewal: String = "",
    val orders: List<VelaOrder> = emptyList(),
    val records: List<VelaBillingRecord> = emptyList(),
)
