/*
 * Preferences grouping the network and help settings, each defaulting when absent from the JSON.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaPreferences(
    val network: VelaNetworkPreferences = VelaNetworkPreferences(),
    val help: VelaHelpPreferences = VelaHelpPreferences(),
)
