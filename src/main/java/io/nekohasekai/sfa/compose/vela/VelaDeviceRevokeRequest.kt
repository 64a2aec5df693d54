/*
 * Request body naming one device to revoke, serialized under the key device_id.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
internal data class VelaDeviceRevokeRequest(
    @SerialName("device_id")
    val deviceId: String,
)
