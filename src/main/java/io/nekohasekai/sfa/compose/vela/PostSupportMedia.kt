/*
 * Uploads one file, given by Uri, as a multipart request to the support media endpoint using the
 * current token. It decodes the reply into an attachment of the type that sendSupportChatRequest
 * accepts.
 */
package io.nekohasekai.sfa.compose.vela

import android.content.ContentResolver
import android.net.Uri

/** 1 ファイル分のサポートメディアをアップロードして添付メタ情報を組み立てる。 */
internal suspend fun VelaShellViewModel.postSupportMedia(
    uri: Uri,
    contentResolver: ContentResolver,
): VelaSupportAttachment = run {
        val normalizedBaseUrl = normalizeBaseUrl(uiState.apiBaseUrl)
        val response = requestMultipart(
            "$normalizedBaseUrl/api/v1/support/media",
            uri = uri,
            resolver = contentResolver,
            token = uiState.token,
        )
        decodeSupportAttachmentEnvelopePayload(response)
    }
