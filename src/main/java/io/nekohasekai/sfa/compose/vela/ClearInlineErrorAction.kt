/*
 * Adapts the shell view model's clearInlineError into a no-argument function object.
 */
package io.nekohasekai.sfa.compose.vela

internal class ClearInlineErrorAction(
    private val viewModel: VelaShellViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearInlineError()
    }
}
