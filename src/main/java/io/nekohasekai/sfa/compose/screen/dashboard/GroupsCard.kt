/*
 * Draws the dashboard's groups card from GroupsViewModel's uiState. It shows a header row with the
 * title and, once groups exist, a button to the groups screen. While the service is Started, it
 * also shows one collapsible section per group through GroupsScreenKt.Section. Expanding a section
 * and URL tests go to the groups view model. Choosing an outbound goes to the caller's onSelect
 * with the group tag and the item tag. Many functions here only forward their arguments to
 * GroupsScreenKt.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.model.Group
import io.nekohasekai.sfa.compose.model.GroupItem
import io.nekohasekai.sfa.compose.navigation.Screen
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsUiState
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel
import io.nekohasekai.sfa.compose.util.asAnimatedVisibilityContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.utils.CommandClient

/** The dashboard's groups card: the groups screen's sections, with a way to the full screen. */
object GroupsCardKt {
    // The card (DashboardContentLambda2 kind 0): its header row and, while the service runs, the groups; choosing an
    // outbound goes to onSelect(group tag, item tag). The command client and the two flags have no role here: the
    // view model holds the client.
    @Composable
    @JvmStatic
    fun GroupsCard(status: Status, commandClient: CommandClient, viewModel: GroupsViewModel, flagA: Boolean, onSelect: Function2<Any?, Any?, Any?>, flagB: Boolean, modifier: Modifier, changed: Int, defaultMask: Int): Any {
        // Subscribes to the groups view model's state; each new value recomposes the card, and
        // state is the snapshot this pass reads.
        val uiState = viewModel.uiState.collectAsState()
        val state = uiState.value
        Card((if (defaultMask and 64 != 0) Modifier else modifier).fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, content = DashboardDialogLambda(0, viewModel, uiState, flagA).asRowContent())
                // When the service is not Started, only the header is drawn, even if the view
                // model still holds groups.
                if (status == Status.Started) state.groups.forEach { group ->
                    key(DashboardStateMapper(24).invoke(group)) {
                        // Expansion is read from expandedGroups. The URL-test action does nothing
                        // while the group is in testingGroups, so repeated taps do not start a
                        // second test.
                        GroupsCardSection(
                            group, group.tag in state.expandedGroups,
                            act { GroupsModelLambda(viewModel, 0).invoke(group.tag) },
                            io.nekohasekai.sfa.compose.vela.act1<String> { onSelect.invoke(group.tag, it) },
                            act { if (group.tag !in state.testingGroups) GroupsModelLambda(viewModel, 1).invoke(group.tag) },
                            0,
                        )
                    }
                }
            }
        }
        return Unit
    }

    // The card's header row (DashboardDialogLambda mode 0): its title and, once there are groups, the way to the
    // groups screen. The view model and the flag have no role here.
    @Composable
    @JvmStatic
    fun GroupsCardHeader(viewModel: GroupsViewModel, state: State<Any?>, flag: Boolean, scope: RowScope): Any {
        // Null in any context that is not MainActivity, and then the show-all button does nothing.
        val activity = LocalContext.current as? MainActivity
        Text(stringResource(R.string.title_groups), style = MaterialTheme.typography.labelLarge)
        Spacer(with(scope) { Modifier.weight(1f) })
        // launchSingleTop keeps repeated taps from stacking another groups screen on top of one
        // already showing.
        val onOpenGroups = act { activity?.navController?.navigate(Screen.Groups.route) { launchSingleTop = true } }
        // The button animates in and out as groups appear and disappear. The state is cast to
        // GroupsUiState, and any other value throws.
        AnimatedVisibility((state.value as GroupsUiState).groups.isNotEmpty(), content = DashboardTripleLambda(2, onOpenGroups).asAnimatedVisibilityContent())
        return Unit
    }

    @Composable
    @JvmStatic
    fun GroupsCardSection(group: Group, expanded: Boolean, onToggle: Function0<Any?>, onSelect: Function1<Any?, Any?>, onUrlTest: Function0<Any?>, changed: Int): Any {
        // A selector group gets a body whose choices reach onSelect; any other group gets a
        // read-only list.
        val content = if (group.selectable) GroupQuickSetupLambda(0, group, onSelect) else DashboardTripleLambda(1, group)
        GroupsScreenKt.Section(group, expanded, onToggle, onUrlTest, 0, content)
        return Unit
    }

    // An expanded selector's outbounds: choosing one selects it.
    @Composable
    @JvmStatic
    fun SelectableGroupItems(group: Group, onSelect: Function1<Any?, Any?>, scope: AnimatedVisibilityScope): Any {
        GroupListLambda(group.items, group.selected, true, onSelect, 0, 0).asContent()()
        return Unit
    }

    // An expanded group that chooses by itself (URL test, fallback): its outbounds, none to choose.
    @Composable
    @JvmStatic
    fun ReadOnlyGroupItems(group: Group, scope: AnimatedVisibilityScope): Any {
        GroupListLambda(group.items, group.selected, false, io.nekohasekai.sfa.compose.vela.act1<String> { }, 0, 0).asContent()()
        return Unit
    }

    /**
     * Delegates to the groups screen's list, so the card and the screen draw items the same way.
     */
    @Composable
    @JvmStatic
    fun GroupItemList(items: List<*>, selected: String, selectable: Boolean, onSelect: Function1<Any?, Any?>, changed: Int): Any =
        GroupsScreenKt.GroupItemList(items, selected, selectable, onSelect, changed)

    // The way to the groups screen, once there are groups.
    @Composable
    @JvmStatic
    fun ShowAllGroupsButton(onOpenGroups: Function0<Any?>, scope: AnimatedVisibilityScope): Any {
        // Only the button itself; its showing and hiding come from the AnimatedVisibility in the
        // header.
        TextButton(onClick = { onOpenGroups.invoke() }) { Text(stringResource(R.string.groups_show_all)) }
        return Unit
    }

    // One item of the groups screen's list: the given content, moving with the list.
    @Composable
    @JvmStatic
    fun AnimatedListItem(content: Function2<Any?, Any?, Any?>, scope: LazyItemScope): Any {
        // animateItem lets the lazy list animate this item's placement when the items around it
        // change. It must be called in the item's LazyItemScope, hence the scope parameter.
        Box(with(scope) { Modifier.animateItem() }) { content.asContent()() }
        return Unit
    }

    @Composable
    @JvmStatic
    fun GroupHeaderTitle(group: Group, expanded: Boolean, onToggle: Function0<Any?>): Any = GroupsScreenKt.GroupHeaderTitle(group, expanded, onToggle)

    @Composable
    @JvmStatic
    fun GroupExpandIcon(group: Group, expanded: Boolean, onToggle: Function0<Any?>): Any = GroupsScreenKt.GroupExpandIcon(group, expanded, onToggle)

    @Composable
    @JvmStatic
    fun GroupItemRow(item: GroupItem, selected: Boolean, selectable: Boolean, onClick: Function0<Any?>, modifier: Modifier, changed: Int, defaultMask: Int): Any =
        GroupsScreenKt.GroupItemRow(item, selected, selectable, onClick, modifier, changed, defaultMask)

    @Composable
    @JvmStatic
    fun UrlTestDelay(delay: Int, selected: Boolean, modifier: Modifier, changed: Int, defaultMask: Int): Any =
        GroupsScreenKt.UrlTestDelay(delay, selected, modifier, changed, defaultMask)

    /**
     * Keys and content types come from GroupsScreenKt, so the card and the groups screen identify
     * groups the same way.
     */
    @JvmStatic fun groupKey(group: Group): Any = GroupsScreenKt.groupKey(group)

    @JvmStatic fun groupContentType(group: Group): Any = GroupsScreenKt.groupContentType(group)

    // Turns the expand arrow half a turn while its group is expanded.
    @JvmStatic
    fun rotateExpandArrow(expanded: State<Any?>, scope: GraphicsLayerScope): Any {
        // Only a value equal to true turns the arrow; false, null or any other value leaves it at
        // 0 degrees.
        scope.rotationZ = if (expanded.value == true) 180f else 0f
        return Unit
    }

    @JvmStatic
    fun selectItem(onSelect: Function1<Any?, Any?>, item: GroupItem): Any {
        // Passes on the item's tag, not the item.
        onSelect.invoke(item.tag)
        return Unit
    }

    @JvmStatic
    fun selectGroupItem(viewModel: GroupsViewModel, groupTag: String, itemTag: String): Any {
        // Forwards the group and item tags unchanged to the groups view model.
        viewModel.selectGroupItem(groupTag, itemTag)
        return Unit
    }

    @JvmStatic fun toggleGroupExpanded(viewModel: GroupsViewModel, tag: String): Any = GroupsScreenKt.toggleGroupExpanded(viewModel, tag)

    @JvmStatic fun urlTestGroup(viewModel: GroupsViewModel, tag: String): Any = GroupsScreenKt.urlTestGroup(viewModel, tag)
}
