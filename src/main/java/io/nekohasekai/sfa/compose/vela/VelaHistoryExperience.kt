/*
 * Decodes a total-sessions label plus lists of weekly metric points and sessions; missing JSON
 * keys become empty.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaHistoryExperience(
    @SerialName("total_sessions") val totalSessions: String = "",
    val weekly: List<VelaMetricPoint> = emptyList(),
    val sessions: List<VelaTimelineSession> = emptyList(),
)
