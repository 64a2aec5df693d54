/*
 * Support chat body: the message text plus attachments, none by default.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaSupportChatRequest(
    val message: String,
    val attachments: List<VelaSupportAttachment> = emptyList(),
)
