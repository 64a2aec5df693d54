package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply of GET /api/v1/bootstrap, also kept raw as the bootstrap cache. Absent parts decode empty.
 */
@Serializable
internal data class VelaBootstrapResponse(
    val user: VelaUser = VelaUser(),
    val nodes: List<VelaNode> = emptyList(),
    @SerialName("node_countries")
    val nodeCountries: List<VelaNodeCountry> = emptyList(),
    val plans: List<VelaPlan> = emptyList(),
    val experience: VelaExperience = VelaExperience(),
    val preferences: VelaPreferences = VelaPreferences(),
    val dashboard: VelaDashboard = VelaDashboard(),
    val announcements: List<VelaAnnouncement> = emptyList(),
    val connectivity: VelaConnectivitySettings = VelaConnectivitySettings(),
)
