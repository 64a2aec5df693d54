/*
 * Reply wrapping one conversation, empty when absent.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaSupportConversationEnvelope(
    val conversation: VelaSupportConversation = VelaSupportConversation(),
)
