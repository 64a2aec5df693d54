/*
 * Decodes support replies with VELA_CONFIG_JSON. decodeWrapped parses once, then either builds the
 * model from a bare object through the caller's wrap lambda or decodes the wrapped form directly.
 * The attachment decoder unwraps by hand and rejects blank input.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/*
 * The support replies come wrapped ({"conversation": ...}, {"attachment": ...}) or bare; both
 * decode to the same model.
 */

private fun <T> decodeWrapped(raw: String, key: String, wrapped: KSerializer<T>, wrap: (JsonElement) -> T): T {
    val element = VELA_CONFIG_JSON.parseToJsonElement(raw)
    // An object without the key counts as bare; an object holding the key, or any non-object
    // element, goes to the wrapped serializer.
    return if (element is JsonObject && key !in element) wrap(element) else VELA_CONFIG_JSON.decodeFromJsonElement(wrapped, element)
}

internal fun decodeSupportExperiencePayload(raw: String): VelaSupportExperience =
    decodeWrapped(raw, "conversation", VelaSupportExperience.serializer()) {
        VelaSupportExperience(VELA_CONFIG_JSON.decodeFromJsonElement(VelaSupportConversation.serializer(), it))
    }

internal fun decodeSupportConversationEnvelopePayload(raw: String): VelaSupportConversationEnvelope =
    decodeWrapped(raw, "conversation", VelaSupportConversationEnvelope.serializer()) {
        VelaSupportConversationEnvelope(VELA_CONFIG_JSON.decodeFromJsonElement(VelaSupportConversation.serializer(), it))
    }

// A blank reply is an error: the upload must hand back the stored attachment.
internal fun decodeSupportAttachmentEnvelopePayload(raw: String?): VelaSupportAttachment {
    // error() throws IllegalStateException, so friendlyVelaError shows this text rather than its
    // fallback.
    if (raw.isNullOrBlank()) error("小火箭服务响应异常，请稍后重试。")
    val element = VELA_CONFIG_JSON.parseToJsonElement(raw)
    val attachment = (element as? JsonObject)?.get("attachment") ?: element
    return VELA_CONFIG_JSON.decodeFromJsonElement(VelaSupportAttachment.serializer(), attachment)
}
