/*
 * Returns the node if a UDP ping to the endpoint succeeds within the timeout, and null otherwise.
 */
package io.nekohasekai.sfa.compose.vela

internal class UdpReadyCheck(
    private val endpoint: VelaTcpEndpoint,
    private val timeoutMs: Int,
    private val node: VelaNode,
) {
    suspend fun execute(): VelaNode? {
        return node.takeIf {
            udpPing(endpoint, timeoutMs)
        }
    }
}
