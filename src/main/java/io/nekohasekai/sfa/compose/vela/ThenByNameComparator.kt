/*
 * Wraps a comparator and breaks its ties by comparing node names, which decide only when the
 * wrapped comparator returns zero.
 */
package io.nekohasekai.sfa.compose.vela

import java.util.Comparator

internal class ThenByNameComparator(
    private val previous: Comparator<VelaNode>,
) : Comparator<VelaNode> {
    override fun compare(
        left: VelaNode,
        right: VelaNode,
    ): Int {
        val previousResult = previous.compare(left, right)
        if (previousResult != 0) return previousResult
        return compareValues(left.name, right.name)
    }
}
