/*
 * Speed test reply wrapping one record, empty when absent.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaSpeedTestEnvelope(
    val record: VelaSpeedRecord = VelaSpeedRecord(),
)
