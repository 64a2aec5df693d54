/*
 * Picks a node to connect to, from candidates not yet attempted. All TCP-first nodes are probed in
 * parallel, and the first one that reports reachable wins while the rest are cancelled. If none
 * answers, UDP-first nodes with an endpoint are probed and the lowest-latency reachable one is
 * taken. Otherwise it falls back to the best cached latency, marked fromCache.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope

internal suspend fun VelaShellViewModel.fastestReachableNode(
    candidates: List<VelaNode>,
    attemptedNodeIds: Set<String>,
): VelaProbeCandidateSelection? = coroutineScope {
    val remaining = candidates
        .filter { it.id !in attemptedNodeIds }
    if (remaining.isEmpty()) return@coroutineScope null

    // Nodes with no positive latency get a large sentinel weight, so they lose to measured ones,
    // and ties go to the smaller id.
    val cachedFastest = remaining.minWithOrNull(
        compareBy<VelaNode> { if (it.latencyMs > 0) it.latencyMs else 1_073_741_823 }.thenBy { it.id }
    )
    // The ping timeout is clamped, so a setting of 100 becomes 300 and 9000 becomes 5000.
    val timeoutMs = uiState.connectivity.tcpPingTimeoutMs
        .coerceIn(300, 5000)
    val tcpCandidates = remaining.filterNot(VelaNode::isUdpFirstProtocol)
    val udpCandidates = remaining.filter(VelaNode::isUdpFirstProtocol)

    // The channel is unlimited so probes can always send their report without suspending, even
    // after this loop stops receiving.
    val tcpReportChannel = Channel<VelaNode?>(Channel.UNLIMITED)
    val tcpJobs = tcpCandidates.map { candidate ->
        async(Dispatchers.IO) {
            probeTcpNodeAndReport(candidate, tcpReportChannel, timeoutMs)
        }
    }
    // Take the first TCP probe that reports a reachable node.
    var tcpReached: VelaNode? = null
    // At most one report is taken per TCP job, and a null report means that candidate was
    // unreachable.
    for (attempt in tcpJobs.indices) {
        val result = tcpReportChannel.receive()
        if (result != null) {
            tcpReached = result
            break
        }
    }
    // The remaining probes are cancelled once a winner is found or the reports run out, so the
    // scope does not wait on slow sockets.
    tcpJobs.forEach { it.cancel() }
    tcpReportChannel.close()

    tcpReached?.let { reached ->
        return@coroutineScope VelaProbeCandidateSelection(node = reached, fromCache = false)
    }

    // Unlike TCP, all UDP probes are awaited, so the fastest one is chosen rather than the first
    // to answer.
    val udpReached = udpCandidates
        .mapNotNull { candidate ->
            val endpoint = candidate.udpEndpoint() ?: return@mapNotNull null
            async(Dispatchers.IO) {
                probeUdpEndpoint(endpoint = endpoint, timeoutMs = timeoutMs, fallbackCandidate = candidate)
            }
        }
        .awaitAll()
        .filterNotNull()
        .minWithOrNull(::compareByLatency)

    if (udpReached != null) {
        return@coroutineScope VelaProbeCandidateSelection(node = udpReached, fromCache = false)
    }

    cachedFastest?.let { fallback ->
        return@coroutineScope VelaProbeCandidateSelection(node = fallback, fromCache = true)
    }

    null
}

/**
 * Orders nodes by latency alone, with no id tie-break, so equal weights keep their list order in
 * minWithOrNull. For example, latencies 0 and 80 give 80 first.
 */
private fun compareByLatency(left: VelaNode, right: VelaNode): Int {
    // Nodes without a measured latency sort after measured ones.
    fun latencyWeight(node: VelaNode): Int = if (node.latencyMs <= 0) 1_073_741_823 else node.latencyMs
    return when {
        latencyWeight(left) < latencyWeight(right) -> -1
        latencyWeight(right) < latencyWeight(left) -> 1
        else -> 0
    }
}
