package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply of GET /api/v1/nodes; a missing connectivity keeps the settings already held.
 */
@Serializable
internal data class VelaNodesResponse(
    val items: List<VelaNode> = emptyList(),
    val countries: List<VelaNodeCountry> = emptyList(),
    @SerialName("selected_node_id")
    val selectedNodeId: String = "",
    val connectivity: VelaConnectivitySettings? = null,
)
