package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

/**
 * Reply of POST /api/v1/trial/claim.
 */
@Serializable
internal data class VelaTrialClaimEnvelope(
    val user: VelaUser = VelaUser(),
    val status: VelaTrialClaimStatus = VelaTrialClaimStatus(),
) {
    // The status counts as filled by the same test as VelaUser.effectiveTrialClaim; otherwise the
    // user's own trial fields are used.
    fun effectiveStatus(): VelaTrialClaimStatus =
        if (status.enabled || status.durationMinutes > 0 || status.claimDate.isNotBlank()) {
            status
        } else {
            user.effectiveTrialClaim()
        }
}
