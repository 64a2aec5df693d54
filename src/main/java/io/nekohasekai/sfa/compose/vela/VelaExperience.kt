/*
 * Groups the billing, devices, invite, messages, speed and support sections; any section missing
 * from the JSON decodes as its empty default, so a partial payload still decodes.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaExperience(
    val billing: VelaBillingExperience = VelaBillingExperience(),
    val devices: VelaDevicesExperience = VelaDevicesExperience(),
    val invite: VelaInviteExperience = VelaInviteExperience(),
    val messages: VelaMessagesExperience = VelaMessagesExperience(),
    val speed: VelaSpeedExperience = VelaSpeedExperience(),
    val support: VelaSupportExperience = VelaSupportExperience(),
)
