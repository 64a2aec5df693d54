package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * status is one of "pending", "paid", "active", "settled" or "canceled".
 */
@Serializable
internal data class VelaOrder(
    val id: String = "",
    @SerialName("plan_id")
    val planId: String = "",
    @SerialName("plan_name")
    val planName: String = "",
    val amount: String = "",
    val status: String = "",
    val provider: String = "",
    @SerialName("checkout_url")
    val checkoutUrl: String = "",
    @SerialName("created_at")
    val createdAt: String = "",
)
