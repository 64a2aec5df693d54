package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

/**
 * One websocket frame; conversation comes with support_updated, message with the logout types.
 */
@Serializable
internal data class VelaRealtimeEvent(
    val type: String = "",
    val message: String = "",
    val conversation: VelaSupportConversation? = null,
)
