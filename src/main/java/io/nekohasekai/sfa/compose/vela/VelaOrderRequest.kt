package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * provider is only set when an order is resumed; it goes out as "" otherwise.
 */
@Serializable
internal data class VelaOrderRequest(
    @SerialName("order_id")
    val orderId: String,
    val provider: String = "",
)
