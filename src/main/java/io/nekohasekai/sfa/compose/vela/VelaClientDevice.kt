/*
 * Describes a client device by id, name, platform and location; all four strings are required.
 */
package io.nekohasekai.sfa.compose.vela

internal data class VelaClientDevice(
    val deviceId: String,
    val deviceName: String,
    val devicePlatform: String,
    val deviceLocation: String,
)
