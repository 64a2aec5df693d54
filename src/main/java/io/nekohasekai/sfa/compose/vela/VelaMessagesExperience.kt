/*
 * Inbox messages and category names, both empty when absent.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaMessagesExperience(
    val items: List<VelaMessageItem> = emptyList(),
    val categories: List<String> = emptyList(),
)
