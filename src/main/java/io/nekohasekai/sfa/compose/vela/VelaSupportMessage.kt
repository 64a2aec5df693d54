package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * sender is "user" for the customer's own messages, anything else for support staff.
 */
@Serializable
internal data class VelaSupportMessage(
    val id: String = "",
    val sender: String = "",
    val body: String = "",
    @SerialName("created_at")
    val createdAt: String = "",
    val attachments: List<VelaSupportAttachment> = emptyList(),
)
