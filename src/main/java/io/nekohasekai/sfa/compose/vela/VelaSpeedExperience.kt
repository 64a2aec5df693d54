package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The averages come first: a new speed test record is applied with a positional copy.
 */
@Serializable
internal data class VelaSpeedExperience(
    @SerialName("average_download")
    val averageDownload: String = "",
    @SerialName("average_upload")
    val averageUpload: String = "",
    @SerialName("average_latency")
    val averageLatency: String = "",
    val records: List<VelaSpeedRecord> = emptyList(),
)
