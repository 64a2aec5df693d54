package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An empty list marks every message read.
 */
@Serializable
internal data class VelaMessageReadRequest(
    @SerialName("message_ids")
    val messageIds: List<String>,
)
