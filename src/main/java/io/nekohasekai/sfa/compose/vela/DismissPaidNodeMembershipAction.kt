/*
 * Adapts the shell view model's dismissPaidNodeMembership into a no-argument function object.
 */
package io.nekohasekai.sfa.compose.vela

internal class DismissPaidNodeMembershipAction(
    private val viewModel: VelaShellViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissPaidNodeMembership()
    }
}
