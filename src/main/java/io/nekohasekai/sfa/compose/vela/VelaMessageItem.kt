/*
 * One inbox message with category, title, body and creation time; read defaults to false when the
 * JSON omits it.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaMessageItem(
    val id: String = "",
    val category: String = "",
    val title: String = "",
    val body: String = "",
    @SerialName("created_at")
    val createdAt: String = "",
    val read: Boolean = false,
)
