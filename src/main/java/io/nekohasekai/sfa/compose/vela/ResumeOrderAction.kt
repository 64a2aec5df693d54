package io.nekohasekai.sfa.compose.vela

internal class ResumeOrderAction(
    private val viewModel: VelaShellViewModel,
) : (String, String) -> Unit {
    /**
     * Both parameters are String, so swapping orderId and method still compiles.
     */
    override fun invoke(
        orderId: String,
        method: String,
    ) {
        viewModel.resumeOrder(orderId, method)
    }
}
