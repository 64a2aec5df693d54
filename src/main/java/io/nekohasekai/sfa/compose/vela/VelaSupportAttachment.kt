package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An uploaded picture or video; the upload reply and chat messages carry the same shape.
 */
@Serializable
internal data class VelaSupportAttachment(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    @SerialName("mime_type")
    val mimeType: String = "",
)

internal typealias VelaSupportMediaAttachment = VelaSupportAttachment
