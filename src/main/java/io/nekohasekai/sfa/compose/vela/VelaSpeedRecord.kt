package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

/**
 * One speed test; download, upload and latency are display texts such as "12.3 Mbps" and "68 ms".
 */
@Serializable
internal data class VelaSpeedRecord(
    val timestamp: String = "",
    val node: String = "",
    val download: String = "",
    val upload: String = "",
    val latency: String = "",
)
