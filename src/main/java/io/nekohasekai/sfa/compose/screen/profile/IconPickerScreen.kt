/*
 * Lets the user pick a profile icon on a full screen and keeps all state in three remembered
 * untyped values: the chosen id, the search text and the open category. A non-blank search shows a
 * grid of matching icons; with no search but an open category, a grid of that category's icons;
 * otherwise the category chips followed by a grid of every icon. Grids and chips are drawn through
 * IconSelectionContentLambda, kind 1 for categories and kind 2 for icons, and each icon choice
 * both updates the local id and reports to onSelect. The default chip resets all three values and
 * reports null.
 */
package io.nekohasekai.sfa.compose.screen.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.compose.screen.dashboard.IconSelectionContentLambda
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsTripleFunction
import io.nekohasekai.sfa.compose.util.ProfileIcon
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.compose.util.icons.IconCategory
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.act1

/** The icon screen: search, categories and all icons, and the default; a choice returns it. */
object IconSelectionScreenKt {
    /**
     * A getter that reads the holder's instance at each use.
     */
    private val holder get() = `ComposableSingletons$IconSelectionScreenKt`.INSTANCE

    @OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
    @Composable
    fun IconSelectionScreen(selected: String?, onSelect: (String?) -> Unit, onBack: () -> Unit) {
        // Seeded from selected only once; later changes to the parameter do not reset it.
        val icon = remember { mutableStateOf<Any?>(selected) }
        val query = remember { mutableStateOf<Any?>("") }
        // null means no category is open.
        val category = remember { mutableStateOf<Any?>(null) }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = holder.`lambda$_1788134859$app`.asContent(),
                    navigationIcon = { IconButton(onClick = onBack, content = holder.`lambda$_465496074$app`.asContent()) },
                )
            },
        ) { padding ->
            Column(
                Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The states are untyped, so each read casts, and a value of the wrong type would
                // throw here.
                val text = query.value as String
                OutlinedTextField(
                    text, { query.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                    placeholder = holder.`lambda$225616280$app`.asContent(), leadingIcon = holder.`lambda$1663669145$app`.asContent(),
                    trailingIcon = if (text.isEmpty()) null else ({ IconButton(onClick = { query.value = "" }, content = holder.`lambda$1986869138$app`.asContent()) }),
                )
                // Besides reporting null, this returns the screen to its overview, because
                // clearIconChoice also empties the search and category.
                AssistChip(
                    onClick = { clearIconChoice(icon, query, category); onSelect(null) },
                    label = holder.`lambda$_146818597$app`.asContent(), leadingIcon = holder.`lambda$645243998$app`.asContent(),
                )
                // chosen is the current id, or empty text when there is none, and is used to mark
                // checked entries.
                val current = category.value as IconCategory?
                val chosen = (icon.value as String?).orEmpty()
                // Reports the chosen icon's id and keeps it locally, so the grid marks it.
                val pick = act1<ProfileIcon> { icon.value = it.id; onSelect(it.id) }
                when {
                    // Search takes precedence over an open category and uses the trimmed text, so
                    // " home " is matched as "home" across all icons.
                    text.isNotBlank() -> IconSelectionContentLambda(ProfileIcon.all.filter { it.matches(text.trim()) }, chosen, pick, 0, 2).asContent()()
                    // An open category shows a button that closes it, followed by only that
                    // category's icons.
                    current != null -> {
                        TextButton(onClick = { category.value = null }, content = holder.`lambda$1515234240$app`.asRowContent())
                        IconSelectionContentLambda(current.icons, chosen, pick, 0, 2).asContent()()
                    }
                    else -> {
                        // In the overview, a category chip opens that category instead of picking
                        // an icon.
                        holder.`lambda$2017462563$app`.asContent()()
                        IconSelectionContentLambda(IconCategory.all, chosen, act1<IconCategory> { category.value = it }, 0, 1).asContent()()
                        holder.`lambda$1122797594$app`.asContent()()
                        // Every icon is listed below the categories.
                        IconSelectionContentLambda(ProfileIcon.all, chosen, pick, 0, 2).asContent()()
                    }
                }
            }
        }
    }

    // The category chips (IconSelectionContentLambda kind 1): the one holding the chosen icon is checked.
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    fun CategoryChips(categories: List<*>, selected: String, onSelect: Function1<Any?, Any?>, changed: Int): Any {
        // Chips wrap onto new lines, 8dp apart.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            categories.forEach { item ->
                val category = item as IconCategory
                // A chip is checked when any of its icons carries the selected id, and clicking
                // passes the category itself to onSelect.
                CategoryChip(category, category.icons.any { it.id == selected }, act { onSelect.invoke(category) }, 0)
            }
        }
        return Unit
    }

    // The icon grid (IconSelectionContentLambda kind 2): the chosen icon is checked.
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    fun IconGrid(icons: List<*>, selected: String, onSelect: Function1<Any?, Any?>, changed: Int): Any {
        // No spacing is set here; each 72dp cell brings its own padding.
        FlowRow {
            icons.forEach { item ->
                val icon = item as ProfileIcon
                // Clicking passes the ProfileIcon itself, not its id, to onSelect.
                IconGridItem(icon, icon.id == selected, act { onSelect.invoke(icon) }, 0)
            }
        }
        return Unit
    }

    // One icon of the grid: the icon and its label, the chosen one checked.
    @JvmStatic
    @Composable
    fun IconGridItem(icon: ProfileIcon, selected: Boolean, onClick: Function0<Any?>, flags: Int): Any {
        // A fixed 72dp cell that is clickable as a whole.
        Column(Modifier.width(72.dp).clickable { onClick.invoke() }.padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The body is drawn through GroupsTripleFunction kind 1, given the icon and the
            // selection.
            GroupsTripleFunction(1, icon, selected).asColumnContent()(this)
        }
        return Unit
    }

    /**
     * Only the icon takes the primary tint when selected, while the label keeps the default
     * colour; a selected item also adds one more holder body beneath the label.
     */
    @JvmStatic
    @Composable
    fun IconGridItemContent(icon: ProfileIcon, selected: Boolean, scope: ColumnScope): Any {
        Icon(icon.imageVector, icon.label, tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface)
        Text(icon.label, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (selected) holder.`lambda$150799425$app`.asContent()()
        return Unit
    }

    // One category chip; the one holding the chosen icon is checked.
    @JvmStatic
    @Composable
    fun CategoryChip(category: IconCategory, selected: Boolean, onClick: Function0<Any?>, flags: Int): Any {
        // A checked chip replaces the category's own icon with a holder body, and an unchecked
        // chip shows the category icon with no content description.
        FilterChip(
            selected = selected, onClick = { onClick.invoke() }, label = { Text(category.label) },
            leadingIcon = if (selected) holder.`lambda$_1739115592$app`.asContent() else ({ Icon(category.imageVector, null) }),
        )
        return Unit
    }

    // The default choice: no icon, and search and category cleared.
    @JvmStatic
    fun clearIconChoice(icon: MutableState<Any?>, query: MutableState<Any?>, category: MutableState<Any?>): Any {
        // With category and query set back to their empty values, the next composition shows the
        // overview again.
        icon.value = null
        query.value = ""
        category.value = null
        return Unit
    }
}
