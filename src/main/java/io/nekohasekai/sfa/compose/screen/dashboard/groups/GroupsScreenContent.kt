/*
 * Lists the core's outbound groups as cards, each with a header that toggles expansion and starts
 * a URL test, and, when expanded, the group's outbounds as selectable rows with their delay.
 * GroupsScreen reads GroupsViewModel's state and composes GroupSection for each group, which binds
 * the view model's expand, select and URL-test actions to GroupCard. GroupCard lays out the header
 * through Section and shows the outbound list below it under an animated visibility. Expansion and
 * running tests are kept as tag sets, so each group is identified by its tag throughout.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.model.Group
import io.nekohasekai.sfa.compose.model.GroupItem
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardTripleLambda
import io.nekohasekai.sfa.compose.screen.dashboard.GroupCardLambda
import io.nekohasekai.sfa.compose.screen.dashboard.GroupItemLambda
import io.nekohasekai.sfa.compose.screen.dashboard.GroupListLambda
import io.nekohasekai.sfa.compose.screen.dashboard.GroupTabLambda
import io.nekohasekai.sfa.compose.util.asAnimatedVisibilityContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asItemContent
import io.nekohasekai.sfa.compose.util.invokeComposable
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.act1
import io.nekohasekai.sfa.constant.Status

/** The full-page groups screen and the pieces the dashboard's groups card shares with it. */
object GroupsScreenKt {
    @Composable
    fun GroupsScreen(status: Status, viewModel: GroupsViewModel, modifier: Modifier = Modifier) {
        val state by viewModel.uiState.collectAsState()
        // Nothing is listed unless the service is Started and at least one group is present; any
        // other status shows the empty text, even while groups remain in the state.
        if (status != Status.Started || state.groups.isEmpty()) {
            Text(stringResource(R.string.groups_empty), modifier.padding(16.dp))
            return
        }
        LazyColumn(modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Groups are keyed by tag, and LazyColumn rejects duplicate keys, so tags must be
            // unique; the group type is the content type.
            items(state.groups, key = { groupKey(it) }, contentType = { groupContentType(it) }) { group ->
                val section = object : Function2<Any?, Any?, Any?> {
                    override fun invoke(composer: Any?, changed: Any?): Any? {
                        // The expanded and testing sets come from the same state snapshot as the
                        // group list.
                        invokeComposable(composer as Composer, 0) { GroupSection(viewModel, group, state.expandedGroups, state.testingGroups) }
                        return Unit
                    }
                }
                DashboardTripleLambda(3, section).asItemContent()(this)
            }
        }
    }

    @Composable
    fun GroupSection(viewModel: GroupsViewModel, group: Group, expanded: Set<String>, testing: Set<String>) {
        // The URL-test action does nothing while the group's tag is in testing, so repeated taps
        // during a running test start no second one.
        GroupCard(
            group, group.tag in expanded,
            act { GroupsStringCallback(viewModel, 0).invoke(group.tag) },
            act1<String> { viewModel.selectGroupItem(group.tag, it) },
            act { if (group.tag !in testing) GroupsStringCallback(viewModel, 1).invoke(group.tag) },
            0,
        )
    }

    // Restart of the groups screen (ConnectionsScreenContent).
    @Composable
    @JvmStatic
    fun restartGroupsScreen(status: Status, viewModel: GroupsViewModel, snackbar: SnackbarHostState, onBack: Function0<Any?>, modifier: Modifier, changed: Int, defaultMask: Int): Any {
        // Bit 16 of defaultMask picks the plain Modifier over the one passed: with a mask of 16 or
        // 17, (mask and 16) is 16 and Modifier is used; with a mask of 0, modifier is used as
        // given.
        GroupsScreen(status, viewModel, if (defaultMask and 16 != 0) Modifier else modifier)
        return Unit
    }

    // One group: header (title, type, selected outbound, URL test, expand) and, expanded, its outbounds.
    @Composable
    @JvmStatic
    fun GroupCard(group: Group, expanded: Boolean, onToggle: Function0<Any?>, onSelect: Function1<Any?, Any?>, onUrlTest: Function0<Any?>, changed: Int): Any {
        Card(Modifier.fillMaxWidth()) {
            // Header mode 2 goes to Section, which uses 2 and 3 for the header's two slots; the
            // expanded content comes from GroupItemContent with onSelect and the group.
            Column(Modifier.padding(12.dp)) { Section(group, expanded, onToggle, onUrlTest, 2, GroupItemContent(onSelect, group)) }
        }
        return Unit
    }

    // A group's header (the GroupCardLambda pair from headerMode) and, expanded, the given content.
    @Composable
    fun Section(group: Group, expanded: Boolean, onToggle: Function0<Any?>, onUrlTest: Function0<Any?>, headerMode: Int, content: Function3<Any?, Any?, Any?, Any?>) {
        // A click anywhere on the header row toggles expansion, while the URL-test icon button
        // handles its own clicks.
        Row(Modifier.fillMaxWidth().clickable { onToggle.invoke() }, verticalAlignment = Alignment.CenterVertically) {
            GroupCardLambda(group, expanded, onToggle, headerMode).asContent()()
            // The weighted spacer takes the free width, pushing the URL-test button and the second
            // header slot to the right end.
            Spacer(Modifier.weight(1f))
            IconButton(onClick = { onUrlTest.invoke() }, content = GroupsScreenIcons.urlTestIcon)
            GroupCardLambda(group, expanded, onToggle, headerMode + 1).asContent()()
        }
        // The content leaves composition when collapsed and animates in and out whenever expanded
        // flips.
        AnimatedVisibility(expanded, content = content.asAnimatedVisibilityContent())
    }

    // Header title: the group's tag, type and selected outbound.
    @Composable
    @JvmStatic
    fun GroupHeaderTitle(group: Group, expanded: Boolean, onToggle: Function0<Any?>): Any {
        Column {
            Text(group.tag, style = MaterialTheme.typography.titleMedium)
            // The second line joins the type and the selected outbound's tag, e.g. a selector
            // group on proxy-a reads "selector · proxy-a".
            Text("${group.type} · ${group.selected}", style = MaterialTheme.typography.bodySmall)
        }
        return Unit
    }

    // Header expand icon.
    @Composable
    @JvmStatic
    fun GroupExpandIcon(group: Group, expanded: Boolean, onToggle: Function0<Any?>): Any {
        Icon(if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore, stringResource(if (expanded) R.string.collapse else R.string.expand))
        return Unit
    }

    // The expanded group's outbounds.
    @Composable
    @JvmStatic
    fun groupContent(group: Group, onSelect: Function1<Any?, Any?>, scope: AnimatedVisibilityScope): Any {
        GroupListLambda(group.items, group.selected, group.selectable, onSelect, 0, 1).asContent()()
        return Unit
    }

    @Composable
    @JvmStatic
    fun GroupItemList(items: List<*>, selected: String, selectable: Boolean, onSelect: Function1<Any?, Any?>, changed: Int): Any {
        Column {
            // Selection goes by tag: an item is marked when its tag equals selected, and a tap
            // hands its tag to onSelect.
            items.forEach { item ->
                item as GroupItem
                GroupItemLambda(item, item.tag == selected, selectable, act { onSelect.invoke(item.tag) }, Modifier, 0, 0, 1).asContent()()
            }
        }
        return Unit
    }

    // One outbound: selected mark, tag, type and its delay.
    @Composable
    @JvmStatic
    fun GroupItemRow(item: GroupItem, selected: Boolean, selectable: Boolean, onClick: Function0<Any?>, modifier: Modifier, changed: Int, defaultMask: Int): Any {
        // When selectable is false, the row ignores clicks and the radio button gets a null
        // onClick, so the list only shows which outbound is selected.
        Row(
            modifier.fillMaxWidth().clickable(enabled = selectable) { onClick.invoke() }.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = selected, onClick = if (selectable) ({ onClick.invoke() }) else null)
            Column(Modifier.weight(1f)) {
                Text(item.tag)
                Text(item.type, style = MaterialTheme.typography.bodySmall)
            }
            GroupTabLambda(item.urlTestDelay, selected, Modifier, 0, 0, 1).asContent()()
        }
        return Unit
    }

    // A URL test delay: green when fast, amber when slow, red when failed; nothing before a test.
    @Composable
    @JvmStatic
    fun UrlTestDelay(delay: Int, selected: Boolean, modifier: Modifier, changed: Int, defaultMask: Int): Any {
        // Only a positive delay is drawn: 0 or below draws nothing, 250 gets the first color, and
        // 300 or more, such as 450, the second, since the cut is strictly below 300.
        if (delay > 0) {
            val color = if (delay < 300) Color(0xFF2E7D32) else Color(0xFFB26A00)
            Text(stringResource(R.string.delay_ms, delay), modifier, color = color)
        }
        return Unit
    }

    @Composable
    @JvmStatic
    fun groupItemContent(item: GroupItem, selected: Boolean, scope: AnimatedVisibilityScope): Any {
        Text(item.tag, fontWeight = if (selected) androidx.compose.ui.text.font.FontWeight.Bold else null)
        return Unit
    }

    /**
     * Used as the LazyColumn item key in GroupsScreen.
     */
    @JvmStatic fun groupKey(group: Group): Any = group.tag

    @JvmStatic fun groupContentType(group: Group): Any = group.type

    /**
     * Forwards to toggleExpand, which opens or closes the group depending on the current expanded
     * set.
     */
    @JvmStatic
    fun toggleGroupExpanded(viewModel: GroupsViewModel, tag: String): Any {
        viewModel.toggleExpand(tag)
        return Unit
    }

    /**
     * Forwards to urlTest, which keeps the tag in testingGroups until the test returns.
     */
    @JvmStatic
    fun urlTestGroup(viewModel: GroupsViewModel, tag: String): Any {
        viewModel.urlTest(tag)
        return Unit
    }

    @JvmStatic
    fun invokeAction(action: Function0<Any?>): Any {
        action.invoke()
        return Unit
    }
}

// The groups screen's URL-test icon content.
internal object GroupsScreenIcons {
    /**
     * A getter, not a stored value: each read fetches the shared lambda and wraps it again with
     * asContent.
     */
    val urlTestIcon: @Composable () -> Unit get() = `ComposableSingletons$GroupsScreenKt`.INSTANCE.`getLambda$_2055628017$app`().asContent()
}
