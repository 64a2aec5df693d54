/*
 * Adapts the shell view model's uploadDiagnosticLog into a no-argument function object.
 */
package io.nekohasekai.sfa.compose.vela

internal class UploadDiagnosticLogAction(
    private val viewModel: VelaShellViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.uploadDiagnosticLog()
    }
}
