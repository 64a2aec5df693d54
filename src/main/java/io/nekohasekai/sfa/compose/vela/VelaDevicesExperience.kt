package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

/**
 * capacity is display text such as "2 / 5 台设备".
 */
@Serializable
internal data class VelaDevicesExperience(
    val limit: Int = 0,
    val used: Int = 0,
    val capacity: String = "",
    val items: List<VelaDeviceEntry> = emptyList(),
)
