package io.nekohasekai.sfa.compose.vela

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The node's server address, or null when it has no host or a port out of range.
internal fun tcpEndpoint(node: VelaNode): VelaTcpEndpoint? =
    node.server.trim().takeIf { it.isNotEmpty() && node.serverPort in 1..65535 }
        ?.let { VelaTcpEndpoint(it, node.serverPort) }

// The same address, for nodes whose protocol runs over UDP.
internal fun VelaNode.udpEndpoint(): VelaTcpEndpoint? = tcpEndpoint(this)

// True when a TCP connection to the endpoint opens within the timeout.
internal suspend fun tcpPing(endpoint: VelaTcpEndpoint, timeoutMs: Int): Boolean = withContext(Dispatchers.IO) {
    runCatching {
        Socket().use { it.connect(InetSocketAddress(endpoint.host, endpoint.port), timeoutMs) }
    }.isSuccess
}

/**
 * UDP has no handshake: the host must resolve and a datagram must go out, and the port must not be
 * reported unreachable within the timeout. A reply or silence both count as ready.
 */
internal suspend fun udpPing(endpoint: VelaTcpEndpoint, timeoutMs: Int): Boolean = withContext(Dispatchers.IO) {
    runCatching {
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMs
            socket.connect(InetAddress.getByName(endpoint.host), endpoint.port)
            socket.send(DatagramPacket(ByteArray(1), 1))
            try {
                socket.receive(DatagramPacket(ByteArray(64), 64))
            } catch (_: SocketTimeoutException) {
            }
        }
    }.isSuccess
}
