package io.nekohasekai.sfa.compose.vela

/**
 * Membership as derived from the user, the plans and billing; named like the VelaUser and UI state
 * fields it fills.
 */
internal data class VelaMembershipSnapshot(
    val activePlanId: String = "",
    val activePlanName: String = "",
    val planExpiresAt: String = "",
    val membershipActive: Boolean = false,
    val membershipLabel: String = "",
    val planType: String = "",
)
