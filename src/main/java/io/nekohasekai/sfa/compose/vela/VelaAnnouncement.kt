/*
 * Serializable announcement; every field defaults to empty, so missing keys still decode.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaAnnouncement(
    val id: String = "",
    val title: String = "",
    val body: String = "",
    val created: String = "",
)
