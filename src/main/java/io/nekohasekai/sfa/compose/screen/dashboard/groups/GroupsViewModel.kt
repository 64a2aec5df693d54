/*
 * Keeps the outbound groups reported by the command client, along with per-tag expansion and
 * running URL tests, in one immutable GroupsUiState that transitions replace. While the VPN
 * service reports Started the client is connected, and its callbacks replace the groups or mark
 * the connection; Stopped disconnects it. Selection and URL tests call the client on the IO
 * dispatcher, and the objects below hold the state changes, each returning a copy.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups

import android.app.Application
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.compose.base.BaseViewModel
import io.nekohasekai.sfa.compose.model.Group
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.utils.CommandClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The outbound groups the core runs, which of them are expanded, and which run a URL test. */
data class GroupsUiState(
    val groups: List<Group> = emptyList(),
    val expandedGroups: Set<String> = emptySet(),
    val testingGroups: Set<String> = emptySet(),
    val loading: Boolean = false,
    val connected: Boolean = false,
)

// The groups card's and screen's view model: groups from the command client, selection and URL tests.
class GroupsViewModel(application: Application) :
    BaseViewModel<GroupsUiState>(application, GroupsUiState()), CommandClient.Handler {
    /**
     * Built with this view model as its handler, so onConnected, onDisconnected and updateGroups
     * arrive here; it is bound to viewModelScope.
     */
    val commandClient = CommandClient(viewModelScope, this)

    init {
        followService()
    }

    // Connects while the service runs.
    private fun followService() {
        viewModelScope.launch {
            // Only Started and Stopped are acted on; any other status leaves the connection as it
            // is.
            VPNService.status.collect {
                if (it == Status.Started) {
                    transition(GroupsStateMapper(0))
                    commandClient.connect()
                } else if (it == Status.Stopped) {
                    commandClient.disconnect()
                }
            }
        }
    }

    override fun onConnected() = transition { GroupsViewModel.applyGroupsState(true, (it as GroupsUiState).groups, it) }

    override fun onDisconnected() = transition(GroupsStateMapper(1))

    override fun updateGroups(groups: List<OutboundGroup>) {
        // The expanded tags are read from the current state before the transition and handed over
        // as a list with the new groups.
        transition(GroupsStatePairCallback(1, groups.map(::Group), uiState.value.expandedGroups.toList()))
        transition(GroupsStateMapper(4))
    }

    fun selectGroupItem(groupTag: String, itemTag: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The local selection changes only after selectOutbound returns.
            commandClient.selectOutbound(groupTag, itemTag)
            transition(GroupsStatePairCallback(0, groupTag, itemTag))
        }
    }

    /**
     * Flips by membership: a tag missing from expandedGroups is added, and a tag already there is
     * removed.
     */
    fun toggleExpand(groupTag: String) =
        transition { withGroupExpanded(groupTag !in (it as GroupsUiState).expandedGroups, groupTag, it) }

    fun setAllExpanded(expanded: Boolean) = transition(GroupsStateMapper(if (expanded) 6 else 5))

    fun urlTest(groupTag: String) {
        // The tag enters testingGroups at once, before any IO, so GroupSection refuses a second
        // test for that group right away.
        _uiState.value = uiState.value.copy(testingGroups = uiState.value.testingGroups + groupTag)
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching lets the removal below run whether the test succeeds or throws.
            runCatching { commandClient.urlTest(groupTag) }
            _uiState.value = uiState.value.copy(testingGroups = uiState.value.testingGroups - groupTag)
        }
    }

    companion object {
        // Expands (true) or collapses the group.
        @JvmStatic fun withGroupExpanded(expanded: Boolean, tag: String, state: GroupsUiState) =
            state.copy(expandedGroups = if (expanded) state.expandedGroups + tag else state.expandedGroups - tag)

        @JvmStatic fun applyGroupsState(connected: Boolean, groups: List<*>, state: GroupsUiState) =
            state.copy(connected = connected, groups = groups.map { it as Group })

        // Groups received: no longer loading.
        @JvmStatic fun markLoaded(state: GroupsUiState) = state.copy(loading = false)

        // Every group collapsed.
        @JvmStatic fun collapseAll(state: GroupsUiState) = state.copy(expandedGroups = emptySet())

        // Every group expanded.
        @JvmStatic fun expandAll(state: GroupsUiState) = state.copy(expandedGroups = state.groups.map { it.tag }.toSet())
    }
}

// The view model's transitions, under the names of the functions that make them.
object GroupsFollowServiceTransition {
    @JvmStatic fun markLoading(state: GroupsUiState) = state.copy(loading = true)
}

object GroupsOnDisconnectedTransition {
    /**
     * Groups are dropped along with the flags, so GroupsScreen shows its empty text until new
     * groups arrive.
     */
    @JvmStatic fun markDisconnected(state: GroupsUiState) = state.copy(groups = emptyList(), loading = false, connected = false)
}

object GroupsSelectItemTransition {
    /**
     * Only the group with a matching tag gets the new selection; if no tag matches, the groups
     * stay as they were.
     */
    @JvmStatic fun withSelectedItem(groupTag: String, itemTag: String, state: GroupsUiState) =
        state.copy(groups = state.groups.map { if (it.tag == groupTag) it.copy(selected = itemTag) else it })
}

// New groups, and the expanded tags kept among them.
object GroupsUpdateTransition {
    @JvmStatic fun withNewGroups(groups: List<*>, expanded: List<*>, state: GroupsUiState): GroupsUiState {
        val list = groups.map { it as Group }
        // Expanded tags that no longer match any group are dropped: with expanded [a, b] and new
        // groups tagged b and c, expandedGroups becomes {b}.
        return state.copy(groups = list, expandedGroups = expanded.map { it as String }.filter { tag -> list.any { it.tag == tag } }.toSet())
    }
}
