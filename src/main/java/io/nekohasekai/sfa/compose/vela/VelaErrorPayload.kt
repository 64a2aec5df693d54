/*
 * Error body; error stays null when the server omits it.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaErrorPayload(
    val error: String? = null,
)
