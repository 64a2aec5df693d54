package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The top-level checkoutUrl wins over the order's own.
 */
@Serializable
internal data class VelaCheckoutResponse(
    @SerialName("checkout_url")
    val checkoutUrl: String = "",
    val order: VelaOrder = VelaOrder(),
)
