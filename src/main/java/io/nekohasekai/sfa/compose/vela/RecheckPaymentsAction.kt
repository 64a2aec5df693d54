/*
 * Adapts the shell view model's recheckPayments into a no-argument function object.
 */
package io.nekohasekai.sfa.compose.vela

internal class RecheckPaymentsAction(
    private val viewModel: VelaShellViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.recheckPayments()
    }
}
