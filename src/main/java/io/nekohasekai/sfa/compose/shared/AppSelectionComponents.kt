/*
 * Builds the toolbar actions of the app selection lists: two icon buttons that forward to the
 * caller's select-all and invert callbacks, and an overflow button whose dropdown holds the
 * system-apps item. The caller owns all of the state. menuExpanded and showSystem are only read
 * here, and changes go back through onMenu and onShowSystem. ShowSystemAppsItem takes its count of
 * system apps from the PackageCache.
 */
package io.nekohasekai.sfa.compose.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.FlipToBack
import androidx.compose.material.icons.outlined.SelectAll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.ToggleScreenLambda
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardDialogLambda
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.vela.unit

// The app lists' selection actions (per-app proxy, hidden apps): select all and invert (of the shown apps), and the
// menu that shows or hides the system apps.
@Composable
fun AppSelectionActions(
    cache: PackageCache, showSystem: Boolean, onShowSystem: Function1<Any?, Any?>, menuExpanded: Boolean,
    onMenu: Function0<Any?>, onSelectAll: Function0<Any?>, onInvert: Function0<Any?>, changed: Int, defaultMask: Int,
): Any {
    IconButton(onSelectAll.unit()) { Icon(Icons.Outlined.SelectAll, stringResource(R.string.per_app_proxy_select_all)) }
    IconButton(onInvert.unit()) { Icon(Icons.Outlined.FlipToBack, stringResource(R.string.per_app_proxy_invert)) }
    Box {
        IconButton(onMenu.unit()) { Icon(Icons.Default.MoreVert, stringResource(R.string.more)) }
        // The same onMenu callback is the menu's dismiss request, so a tap outside the open menu
        // calls it just as the overflow button does.
        DropdownMenu(menuExpanded, onMenu.unit()) { DashboardDialogLambda(cache, showSystem, onShowSystem).asColumnContent()(this) }
    }
    return Unit
}

// The menu's item: the system apps (how many there are), ticked while they are listed.
@Composable
fun ShowSystemAppsItem(cache: PackageCache, showSystem: Boolean, onShowSystem: Function1<Any?, Any?>, scope: ColumnScope): Any {
    // The count covers every cached app, not just the listed ones. The click passes the negated
    // showSystem, so the caller gets the new value rather than a toggle request.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.per_app_proxy_show_system, cache.apps.count { it.system })) },
        onClick = { onShowSystem.invoke(!showSystem) },
        leadingIcon = ToggleScreenLambda(2, showSystem).asContent(),
    )
    return Unit
}
