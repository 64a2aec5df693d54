package io.nekohasekai.sfa.compose.vela

/**
 * Matches the three-argument callback type; this class never calls onComplete itself.
 */
internal class SendSupportChatMessageAction(
    private val viewModel: VelaShellViewModel,
) : (String, List<VelaSupportAttachment>, (String) -> Unit) -> Unit {
    override fun invoke(
        content: String,
        attachments: List<VelaSupportAttachment>,
        onComplete: (String) -> Unit,
    ) {
        viewModel.sendSupportChatMessage(content, attachments, onComplete)
    }
}
