/*
 * One billing history entry; created_at maps to createdAt, and every field defaults to an empty
 * string, so absent keys decode.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaBillingRecord(
    val id: String = "",
    val title: String = "",
    val amount: String = "",
    val status: String = "",
    @SerialName("created_at")
    val createdAt: String = "",
)
