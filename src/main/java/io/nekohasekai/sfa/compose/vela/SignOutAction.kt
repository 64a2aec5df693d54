/*
 * Adapts the shell view model's signOut into a no-argument function object.
 */
package io.nekohasekai.sfa.compose.vela

internal class SignOutAction(
    private val viewModel: VelaShellViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.signOut()
    }
}
