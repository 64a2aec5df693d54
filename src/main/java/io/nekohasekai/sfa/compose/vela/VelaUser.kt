/*
 * Holds a user record decoded with kotlinx.serialization from snake_case keys. Each property has a
 * default, so a key missing from the payload yields an empty string, false or zero rather than a
 * decoding error. Trial state may arrive as a nested trial_claim object or as flat trial_* fields,
 * and effectiveTrialClaim resolves these into one value for callers.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaUser(
    val id: String = "",
    val email: String = "",
    val name: String = "",
    @SerialName("selected_node_id")
    val selectedNodeId: String = "",
    @SerialName("active_plan_id")
    val activePlanId: String = "",
    @SerialName("active_plan_name")
    val activePlanName: String = "",
    @SerialName("plan_expires_at")
    val planExpiresAt: String = "",
    @SerialName("membership_active")
    val membershipActive: Boolean = false,
    @SerialName("membership_label")
    val membershipLabel: String = "",
    @SerialName("plan_type")
    val planType: String = "",
    @SerialName("trial_started_at")
    val trialStartedAt: String = "",
    @SerialName("trial_expires_at")
    val trialExpiresAt: String = "",
    @SerialName("trial_claim")
    val trialClaim: VelaTrialClaimStatus = VelaTrialClaimStatus(),
    @SerialName("trial_enabled")
    val trialEnabled: Boolean = false,
    @SerialName("trial_duration_minutes")
    val trialDurationMinutes: Int = 0,
    @SerialName("trial_can_claim")
    val trialCanClaim: Boolean = false,
    @SerialName("trial_paid_member")
    val trialPaidMember: Boolean = false,
    @SerialName("trial_claimed_today")
    val trialClaimedToday: Boolean = false,
    @SerialName("trial_claim_date")
    val trialClaimDate: String = "",
    @SerialName("trial_next_reset_at")
    val trialNextResetAt: String = "",
    @SerialName("email_linked")
    val emailLinked: Boolean = false,
) {
    // Uses the nested trial claim when it carries data, otherwise builds one from the flat trial fields.
    fun effectiveTrialClaim(): VelaTrialClaimStatus {
        // Only enabled, a positive duration or a non-blank claim date mark the nested claim as
        // populated. For example, a nested claim with enabled false, duration 0 and a blank date
        // counts as empty even if its canClaim is true.
        if (
            trialClaim.enabled ||
            trialClaim.durationMinutes > 0 ||
            trialClaim.claimDate.isNotBlank()
        ) {
            return trialClaim
        }
        // The flat fields map one-for-one, including trial_started_at and trial_expires_at into
        // startedAt and expiresAt.
        return VelaTrialClaimStatus(
            enabled = trialEnabled,
            durationMinutes = trialDurationMinutes,
            canClaim = trialCanClaim,
            paidMember = trialPaidMember,
            claimedToday = trialClaimedToday,
            claimDate = trialClaimDate,
            nextResetAt = trialNextResetAt,
            startedAt = trialStartedAt,
            expiresAt = trialExpiresAt,
        )
    }
}
