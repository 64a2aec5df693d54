package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One line of the node list. Free-tier ids contain "::free::"; a status containing "offline" or
 * disabled keeps the node out of the connection candidates.
 */
@Serializable
internal data class VelaNode(
    val id: String = "",
    val name: String = "",
    val country: String = "",
    @SerialName("country_code")
    val countryCode: String = "",
    val status: String = "",
    val disabled: Boolean = false,
    val outbound: String = "",
    @SerialName("latency_ms")
    val latencyMs: Int = 0,
    val protocol: String = "",
    val server: String = "",
    @SerialName("server_port")
    val serverPort: Int = 0,
) {
    // Protocols carried over UDP (QUIC and WireGuard) are probed with udpPing instead of tcpPing.
    val isUdpFirstProtocol: Boolean
        get() = protocol.trim().lowercase() in setOf("hysteria", "hysteria2", "hy2", "tuic", "wireguard", "quic")
}
