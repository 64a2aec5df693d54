/*
 * Builds the per-app proxy settings screen and the shared app picker. ProfileOverrideScreen keeps
 * local state copies of the enabled flag and the mode, writes every change to both that copy and
 * Settings, and passes the enabled flag into the content of each dependent row. The small
 * composables below draw a switch, a radio button, titles, an icon and a chevron from an enabled
 * flag, greying text through dimmed while the flag is false. AppSelectionContent takes its
 * selection, filter and menu flags as untyped MutableStates owned by its caller, filters the
 * cached app list, and sends every selection change through a local choose, which updates chosen
 * and then calls store.
 */
package io.nekohasekai.sfa.compose.screen.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.ContentPaste
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.BooleanPairLambda
import io.nekohasekai.sfa.compose.ToggleScreenLambda
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardContentLambda2
import io.nekohasekai.sfa.compose.screen.dashboard.ProfileImportLambda
import io.nekohasekai.sfa.compose.shared.PackageCache
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.act1
import io.nekohasekai.sfa.compose.vela.rememberVelaState
import io.nekohasekai.sfa.database.Settings
import kotlinx.coroutines.CoroutineScope

// Profile override: settings the service lays over every profile: per-app proxy on or off, its mode, and the
// apps it applies to (stored). The rows that depend on per-app proxy look disabled while it is off.
@Composable
fun ProfileOverrideScreen(navController: NavController) {
    // Both values are read from Settings only on first composition. Each handler below sets this
    // copy first, so the row recomposes, and then writes Settings, so the choice is stored.
    var enabled by remember { mutableStateOf(Settings.perAppProxyEnabled) }
    var include by remember { mutableStateOf(Settings.perAppProxyInclude) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ListItem(
            headlineContent = { Text(stringResource(R.string.per_app_proxy)) },
            leadingContent = { Icon(Icons.Outlined.Apps, null, tint = MaterialTheme.colorScheme.primary) },
            trailingContent = ToggleScreenLambda(5, enabled).asContent(),
            modifier = Modifier.toggleable(enabled) {
                enabled = it
                Settings.perAppProxyEnabled = it
            },
        )
        // true is the include mode and false the exclude mode. Both rows compare against the one
        // include value, so selecting either deselects the other, and selectable is passed
        // enabled, so neither row reacts to taps while per-app proxy is off.
        listOf(true to 6, false to 7).forEach { (mode, kind) ->
            ListItem(
                headlineContent = ToggleScreenLambda(kind, enabled).asContent(),
                leadingContent = BooleanPairLambda(1, include == mode, enabled).asContent(),
                modifier = Modifier.selectable(include == mode, enabled) {
                    include = mode
                    Settings.perAppProxyInclude = mode
                },
            )
        }
        // The count is read from Settings.perAppProxyList each time this screen recomposes. The
        // row navigates to the app list only while per-app proxy is on.
        ListItem(
            headlineContent = ToggleScreenLambda(8, enabled).asContent(),
            supportingContent = { Text(stringResource(R.string.per_app_proxy_count, Settings.perAppProxyList.size)) },
            leadingContent = ToggleScreenLambda(10, enabled).asContent(),
            trailingContent = ToggleScreenLambda(9, enabled).asContent(),
            modifier = Modifier.clickable(enabled) { navController.navigate(Routes.PER_APP_PROXY) },
        )
    }
}

/**
 * Color.Unspecified leaves Text its default color; while disabled, text takes onSurface at 38%
 * alpha.
 */
@Composable
private fun dimmed(enabled: Boolean) = if (enabled) Color.Unspecified else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)

// A mode's radio button: selected, and enabled while per-app proxy is on. (SettingsScreen.kt holds this package's
// other BooleanPairLambda body, PrivilegeRowSummary.)
@Composable
fun ModeRadioButton(selected: Boolean, enabled: Boolean): Any {
    // With a null onClick, the row's selectable modifier handles the tap and the button adds no
    // second click target.
    RadioButton(selected, null, enabled = enabled)
    return Unit
}

// Per-app proxy's switch.
@Composable
fun PerAppProxySwitch(enabled: Boolean): Any {
    // With no onCheckedChange, the switch only shows the value and the row's toggleable modifier
    // handles the tap.
    Switch(enabled, null)
    return Unit
}

// The include mode's title.
@Composable
fun IncludeModeTitle(enabled: Boolean): Any {
    Text(stringResource(R.string.per_app_proxy_include), color = dimmed(enabled))
    return Unit
}

// The exclude mode's title.
@Composable
fun ExcludeModeTitle(enabled: Boolean): Any {
    Text(stringResource(R.string.per_app_proxy_exclude), color = dimmed(enabled))
    return Unit
}

// The selected apps row's title.
@Composable
fun ManageAppsTitle(enabled: Boolean): Any {
    Text(stringResource(R.string.per_app_proxy_manage), color = dimmed(enabled))
    return Unit
}

// The selected apps row's chevron.
@Composable
fun ManageAppsChevron(enabled: Boolean): Any {
    // An Icon tint of Color.Unspecified means no tint at all, so the enabled case names a color
    // and only the disabled case takes dimmed(false).
    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = if (enabled) MaterialTheme.colorScheme.onSurfaceVariant else dimmed(false))
    return Unit
}

// The selected apps row's icon.
@Composable
fun ManageAppsIcon(enabled: Boolean): Any {
    // Same split as the chevron: primary while enabled, the dimmed color otherwise.
    Icon(Icons.Outlined.Checklist, null, tint = if (enabled) MaterialTheme.colorScheme.primary else dimmed(false))
    return Unit
}

// The body of an app selection screen (per-app proxy, hidden apps), once the installed apps are loaded: the search,
// the selection actions, copy and paste (package names, a line each), and the apps; each change is stored by store.
@Composable
fun AppSelectionContent(scope: CoroutineScope, store: Function1<Any?, Any?>, context: Context, chosen: MutableState<Any?>, showSystem: MutableState<Any?>, menu: MutableState<Any?>, cache: MutableState<Any?>): Any {
    // Nothing is drawn until cache holds a PackageCache; a null cache returns Unit at once.
    val apps = cache.value as PackageCache? ?: return Unit
    val query = rememberVelaState("")
    val search = query.value as String
    // chosen must hold a Set of package names; a value that is not a Set throws here.
    @Suppress("UNCHECKED_CAST") val selected = chosen.value as Set<String>
    // Every selection change goes through here: chosen first, so the list recomposes, then store,
    // which receives the whole new set rather than a difference.
    fun choose(packages: Set<String>) {
        chosen.value = packages
        store.invoke(packages)
    }
    // System apps are dropped unless showSystem is true. A blank search keeps every app; otherwise
    // the label or the package name must contain the search, ignoring case, so "Mail" keeps
    // com.example.mailbox.
    val shown = apps.apps.filter {
        (showSystem.value as Boolean || !it.system) && (search.isBlank() || it.label.contains(search, true) || it.packageName.contains(search, true))
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(search, { query.value = it }, Modifier.weight(1f), placeholder = { Text(stringResource(R.string.search)) }, singleLine = true)
            // Choosing show-system also closes the menu. Both selection actions work only on the
            // apps currently shown and leave selected apps hidden by the filter as they are.
            // Invert drops the shown packages and adds back those that were not selected: selected
            // {a, b} with shown [b, c] gives {a, c}.
            DashboardContentLambda2(
                apps, showSystem.value as Boolean, act1<Boolean> { showSystem.value = it; menu.value = false },
                menu.value as Boolean, act { menu.value = !(menu.value as Boolean) },
                act { choose(selected + shown.map { it.packageName }) },
                act { choose(selected - shown.map { it.packageName }.toSet() + shown.map { it.packageName }.filter { it !in selected }) },
                0, 0,
            ).asContent()()
            // Copies the selection sorted, one package name per line; an empty selection copies
            // empty text. The !! throws if the clipboard service is unavailable.
            IconButton({
                context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText(null, selected.sorted().joinToString("\n")))
            }) { Icon(Icons.Outlined.ContentCopy, stringResource(R.string.per_app_proxy_action_copy)) }
            IconButton({ ProfileImportLambda(query, context, chosen, showSystem, menu, scope, store, cache).invoke() }) {
                Icon(Icons.Outlined.ContentPaste, stringResource(R.string.per_app_proxy_action_paste))
            }
        }
        // The empty message appears only when no row is shown and either a search is active or no
        // apps were loaded. With a blank search and only system apps hidden, the list is simply
        // empty. The content is told whether a search is active.
        if (shown.isEmpty() && (search.isNotBlank() || apps.apps.isEmpty())) ToggleScreenLambda(3, search.isNotBlank()).asContent()()
        LazyColumn(Modifier.fillMaxWidth()) {
            // Rows are keyed by package name, so package names must be unique in the list;
            // LazyColumn rejects duplicate keys.
            items(shown, key = { it.packageName }) { app ->
                val checked = app.packageName in selected
                // Each toggle adds or removes only this package, then stores the whole resulting
                // set.
                ListItem(
                    headlineContent = { Text(app.label) },
                    supportingContent = { Text(app.packageName) },
                    trailingContent = ToggleScreenLambda(1, checked).asContent(),
                    modifier = Modifier.toggleable(checked) { choose(if (it) selected + app.packageName else selected - app.packageName) },
                )
            }
        }
    }
    return Unit
}
