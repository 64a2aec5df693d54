package io.nekohasekai.sfa.compose.vela

internal class SelectPlanAction(
    private val viewModel: VelaShellViewModel,
) : (String, String) -> Unit {
    /**
     * Both parameters are String, so swapping planId and couponCode still compiles.
     */
    override fun invoke(
        planId: String,
        couponCode: String,
    ) {
        viewModel.selectPlan(planId, couponCode)
    }
}
