package io.nekohasekai.sfa.compose.vela

/**
 * The node chosen for a connection attempt; fromCache is true when no probe reached any candidate
 * and the lowest cached latency decided.
 */
internal data class VelaProbeCandidateSelection(
    val node: VelaNode,
    val fromCache: Boolean,
)
