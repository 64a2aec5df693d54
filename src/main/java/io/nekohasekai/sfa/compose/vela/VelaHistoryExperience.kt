package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Every field has a default, so absent keys decode as empty.
 */
@Serializable
internal data class VelaHistoryExperience(
    @SerialName("total_sessions") val totalSessions: String = "",
    val weekly: List<VelaMetricPoint> = emptyList(),
    val sessions: List<VelaTimelineSession> = emptyList(),
) {
    companion object {
        @JvmStatic
        val metricPointListSerializer: KSerializer<List<VelaMetricPoint>> = ListSerializer(VelaMetricPoint.serializer())

        @JvmStatic
        val timelineSessionListSerializer: KSerializer<List<VelaTimelineSession>> = ListSerializer(VelaTimelineSession.serializer())
    }
}
