/*
 * Adds one lazy-list item per country group, each drawn as its own section card that highlights
 * when any of its nodes is the selected node. VelaCountryRow's callbacks are wired to shared
 * state: expansion flags sit in a snapshot map keyed by country id, and selections go through
 * onSelectNode with the mode "smart" or "fixed".
 */
package io.nekohasekai.sfa.compose.vela

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.dp

/** 按国家列表项：单一 item 即单卡，不要把多个国家塞进同一个 itemsIndexed 的 index。 */
internal fun LazyListScope.VelaNodeCountriesSection(
    groups: List<Pair<VelaNodeCountry, List<VelaNode>>>,
    state: VelaShellUiState,
    expandedCountries: SnapshotStateMap<String, Boolean>,
    onSelectNode: (String, String) -> Unit,
    nodeListTier: MutableState<String>,
) {
    items(groups) { (country, nodes) ->
        val cellSelected = nodes.any { it.id == state.selectedNodeId }
        VelaSectionCard(selected = cellSelected, padding = 10.dp) {
            val isFree = nodeListTier.value == "free"
            // Smart mode shows only on the card that holds the selected node, even if the global
            // mode is smart.
            val isSmartMode = cellSelected && state.nodeSelectionMode == "smart"
            val activeId = state.selectedNodeId
            // A country with no entry in the map counts as collapsed.
            val isExpanded = expandedCountries[country.id] == true
            // Reads the current expansion state when invoked, not the one captured at composition
            val onToggle = { expandedCountries[country.id] = expandedCountries[country.id] != true }
            // Picks the first node's id, or falls back to bestNodeId when the list is empty or
            // that id is blank; for example, no nodes and bestNodeId "x" gives onSelectNode("x",
            // "smart"). If both are blank, nothing is selected.
            val selectSmart = {
                val smartId = (nodes.firstOrNull()?.id ?: "").ifBlank { country.bestNodeId }
                if (smartId.isNotBlank()) onSelectNode(smartId, "smart")
            }
            VelaCountryRow(
                country = country,
                nodes = nodes,
                isFree = isFree,
                isActive = cellSelected,
                isSmartMode = isSmartMode,
                activeId = activeId,
                isExpanded = isExpanded,
                onToggle = onToggle,
                onSelectSmart = selectSmart,
                onSelectNode = { id -> onSelectNode(id, "fixed") },
            )
        }
    }
}
