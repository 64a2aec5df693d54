/*
 * Adapts the shell view model's clearLocalCache into a no-argument function object.
 */
package io.nekohasekai.sfa.compose.vela

internal class ClearLocalCacheAction(
    private val viewModel: VelaShellViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearLocalCache()
    }
}
