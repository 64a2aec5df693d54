/*
 * Sends a support chat message. The text and any already-uploaded attachments are serialized as a
 * VelaSupportChatRequest and posted with the session token, and the reply is decoded as a
 * conversation envelope.
 */
package io.nekohasekai.sfa.compose.vela

/**
 * サポートチャットへメッセージを送信し、返ってきた会話を decode する。
 */
internal suspend fun VelaShellViewModel.sendSupportChatRequest(
    text: String,
    attachments: List<VelaSupportAttachment>,
): VelaSupportConversationEnvelope = run {
        decodeSupportConversationEnvelopePayload(
            request(
                "${normalizeBaseUrl(uiState.apiBaseUrl)}/api/v1/support/chat",
                "POST",
                json.encodeToString(
                    VelaSupportChatRequest.serializer(),
                    VelaSupportChatRequest(
                        message = text,
                        attachments = attachments,
                    ),
                ),
                uiState.token,
            ),
        )
    }
