package io.nekohasekai.sfa.compose.vela

/**
 * Nodes and plans come from the control plane only: the app ships no server addresses or prices,
 * so the built-in lists are empty and an empty reply keeps the lists empty.
 */
internal fun defaultVelaNodes(): List<VelaNode> = emptyList()

internal fun defaultVelaPlans(): List<VelaPlan> = emptyList()

// Free-tier node ids carry the "::free::" marker.
internal fun isFreeNode(node: VelaNode): Boolean = node.id.contains("::free::")
