/*
 * Passes the message text, attachments and completion callback unchanged to the shell view model,
 * which decides what Boolean onComplete receives.
 */
package io.nekohasekai.sfa.compose.vela

internal class SendSupportChatMessageAction(
    private val viewModel: VelaShellViewModel,
) : (String, List<VelaSupportAttachment>, (Boolean) -> Unit) -> Unit {
    override fun invoke(
        content: String,
        attachments: List<VelaSupportAttachment>,
        onComplete: (Boolean) -> Unit,
    ) {
        viewModel.sendSupportChatMessage(content, attachments, onComplete)
    }
}
