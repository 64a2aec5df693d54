/*
 * Orders nodes by ascending latency, and a latency of zero or below counts as 1_073_741_823, so a
 * node at 80 ms sorts before one at 0.
 */
package io.nekohasekai.sfa.compose.vela

import java.util.Comparator

internal class LatencyComparator : Comparator<VelaNode> {
    override fun compare(
        left: VelaNode,
        right: VelaNode,
    ): Int {
        // Nodes without a measured latency sort after measured ones
        val unmeasuredLatency = 1_073_741_823
        val leftLatency = if (left.latencyMs > 0) left.latencyMs else unmeasuredLatency
        val rightLatency = if (right.latencyMs > 0) right.latencyMs else unmeasuredLatency
        return compareValues(leftLatency, rightLatency)
    }
}
