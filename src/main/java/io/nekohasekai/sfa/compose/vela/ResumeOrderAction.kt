package io.nekohasekai.sfa.compose.vela

internal class ResumeOrderAction(
    private val viewModel: VelaShellViewModel,
) : (String, String) -> Unit {
    /**
     * Both parameters are String, so swapping orderId and provider still compiles.
     */
    override fun invoke(
        orderId: String,
        provider: String,
    ) {
        viewModel.resumeOrder(orderId, provider)
    }
}
