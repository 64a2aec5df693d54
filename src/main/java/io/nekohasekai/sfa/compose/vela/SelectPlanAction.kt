package io.nekohasekai.sfa.compose.vela

internal class SelectPlanAction(
    private val viewModel: VelaShellViewModel,
) : (String, String) -> Unit {
    /**
     * Both parameters are String, so swapping planId and provider still compiles.
     */
    override fun invoke(
        planId: String,
        provider: String,
    ) {
        viewModel.selectPlan(planId, provider)
    }
}
