package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A country group of the node list; id is the key the list expands by.
 */
@Serializable
internal data class VelaNodeCountry(
    val id: String = "",
    val name: String = "",
    @SerialName("country_code")
    val countryCode: String = "",
    @SerialName("node_ids")
    val nodeIds: List<String> = emptyList(),
    @SerialName("best_node_id")
    val bestNodeId: String = "",
) {
    companion object {
        // A group of one node; the node id keeps the keys unique when several nodes share a country.
        fun fromNode(node: VelaNode): VelaNodeCountry = VelaNodeCountry(
            id = node.id,
            name = node.country.ifBlank { node.name },
            countryCode = node.countryCode,
            nodeIds = listOf(node.id),
            bestNodeId = node.id,
        )
    }
}
