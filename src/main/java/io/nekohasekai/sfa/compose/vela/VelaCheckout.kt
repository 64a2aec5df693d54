package io.nekohasekai.sfa.compose.vela

/**
 * A checkout the user is about to confirm: the plan and the payment providers to choose from.
 */
internal data class VelaCheckout(
    val planId: String = "",
    val planName: String = "",
    val price: String = "",
    val providers: List<String> = emptyList(),
)
