/*
 * Serializable dashboard figures; the two usage fields read snake_case keys, and each field keeps
 * its default when decoded input lacks that key.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaDashboard(
    @SerialName("today_usage")
    val todayUsage: String = "0.00 GB",
    @SerialName("today_usage_bytes")
    val todayUsageBytes: Long = 0,
    val uptime: String = "00:00:00",
    val download: String = "0 B/s",
    val upload: String = "0 B/s",
)
