package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The daily trial: whether it is offered, its length, and whether it can still be claimed today.
 */
@Serializable
internal data class VelaTrialClaimStatus(
    val enabled: Boolean = false,
    @SerialName("duration_minutes")
    val durationMinutes: Int = 0,
    @SerialName("can_claim")
    val canClaim: Boolean = false,
    @SerialName("paid_member")
    val paidMember: Boolean = false,
    @SerialName("claimed_today")
    val claimedToday: Boolean = false,
    @SerialName("claim_date")
    val claimDate: String = "",
    @SerialName("next_reset_at")
    val nextResetAt: String = "",
    @SerialName("started_at")
    val startedAt: String = "",
    @SerialName("expires_at")
    val expiresAt: String = "",
)
