package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

/**
 * A plan offered for purchase; devices is the number of devices it allows.
 */
@Serializable
internal data class VelaPlan(
    val id: String = "",
    val name: String = "",
    val price: String = "",
    val devices: Int = 0,
)
