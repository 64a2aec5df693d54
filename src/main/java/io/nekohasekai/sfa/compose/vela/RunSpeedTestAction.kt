/*
 * Adapts the shell view model's runSpeedTest into a no-argument function object.
 */
package io.nekohasekai.sfa.compose.vela

internal class RunSpeedTestAction(
    private val viewModel: VelaShellViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.runSpeedTest()
    }
}
