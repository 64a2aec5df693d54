package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys decode to these defaults: 128, "balanced" and step 0.
 */
@Serializable
internal data class VelaHelpPreferences(
    @SerialName("cache_mb") val cacheMb: Int = 128,
    @SerialName("diagnostics_level") val diagnosticsLevel: String = "balanced",
    @SerialName("access_step_index") val accessStepIndex: Int = 0,
)
