/*
 * Support section holding the current conversation, empty by default.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaSupportExperience(
    val conversation: VelaSupportConversation = VelaSupportConversation(),
)
