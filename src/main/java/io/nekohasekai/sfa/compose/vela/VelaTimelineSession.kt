package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaTimelineSession(
    val id: String = "",
    val node: String = "",
    @SerialName("started_at")
    val startedAt: String = "",
    val duration: String = "",
)
