/*
 * Describes one device as decoded from JSON responses, accepting several spellings of each field
 * name.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Alternative names apply only when decoding, while encoding writes the property names; a missing
 * key yields the empty-string or false default.
 */
@Serializable
internal data class VelaDeviceEntry(
    @JsonNames("id", "device_id")
    val id: String = "",
    @JsonNames("name", "device_name", "title")
    val name: String = "",
    @JsonNames("platform", "device_platform", "client", "system")
    val platform: String = "",
    @JsonNames("location", "region", "ip_location", "city")
    val location: String = "",
    @JsonNames("last_seen", "lastSeen", "updated_at", "created_at", "timestamp")
    val lastSeen: String = "",
    @JsonNames("current", "is_current", "current_device")
    val current: Boolean = false,
)
