/*
 * Forwards a list of message IDs unchanged to the shell view model's markMessagesRead.
 */
package io.nekohasekai.sfa.compose.vela

internal class MarkMessagesReadAction(
    private val viewModel: VelaShellViewModel,
) : (List<String>) -> Unit {
    override fun invoke(messageIds: List<String>) {
        viewModel.markMessagesRead(messageIds)
    }
}
