/*
 * Sends the node to the results channel if it has a TCP endpoint that answers a ping within the
 * timeout, and null otherwise.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.coroutines.channels.Channel

internal class TcpPingJob(
    private val node: VelaNode,
    private val tcpResults: Channel<VelaNode?>,
    private val timeoutMs: Int,
) {
    suspend fun execute() {
        val endpoint = tcpEndpoint(node)
        val qualified = endpoint != null && tcpPing(endpoint, timeoutMs)
        tcpResults.send(if (qualified) node else null)
    }
}
