/*
 * A support conversation's id and its messages, empty by default.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaSupportConversation(
    val id: String = "",
    val messages: List<VelaSupportMessage> = emptyList(),
)
