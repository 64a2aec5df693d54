/*
 * Request body choosing a plan and payment provider, sent as plan_id and provider.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaPlanSelectionRequest(
    @SerialName("plan_id")
    val planId: String,
    val provider: String,
)
