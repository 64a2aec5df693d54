package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * routingMode is "smart", "global" or "direct".
 */
@Serializable
internal data class VelaNetworkPreferences(
    @SerialName("routing_mode")
    val routingMode: String = "smart",
)
