/*
 * Invite section: link, code, reward summary, invited-friend records and rule texts, each empty
 * when absent; reward_summary and created_at map to camelCase fields.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaInviteExperience(
    val link: String = "",
    val code: String = "",
    @SerialName("reward_summary")
    val rewardSummary: String = "",
    val records: List<VelaInviteRecord> = emptyList(),
    val rules: List<String> = emptyList(),
)

/**
 * One invited friend.
 */
@Serializable
internal data class VelaInviteRecord(
    val email: String = "",
    val status: String = "",
    @SerialName("created_at")
    val createdAt: String = "",
)
