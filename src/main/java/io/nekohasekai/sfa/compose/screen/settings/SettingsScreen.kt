/*
 * Lists the settings destinations as rows built by SettingsRow; a click on a row navigates to its
 * route. Only the privilege row has a second line, built from PrivilegedModule.installed and
 * Settings.hideVpn as they read when the screen composes. SettingsRow is internal and also draws a
 * switch variant when it is given a checked value.
 */
package io.nekohasekai.sfa.compose.screen.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.AdminPanelSettings
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Dns
import androidx.compose.material.icons.outlined.Memory
import androidx.compose.material.icons.outlined.Store
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.BooleanPairLambda
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.database.Settings
import privileged.PrivilegedModule

// The settings home: one row for each settings screen.
@Composable
fun SettingsScreen(navController: NavController) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        SettingsRow(stringResource(R.string.title_app_settings), Icons.Outlined.Apps, onClick = { navController.navigate(Routes.APP_SETTINGS) })
        SettingsRow(stringResource(R.string.core), Icons.Outlined.Memory, onClick = { navController.navigate(Routes.CORE_SETTINGS) })
        SettingsRow(stringResource(R.string.profile_override), Icons.Outlined.Dns, onClick = { navController.navigate(Routes.PROFILE_OVERRIDE) })
        // Both flags are read during composition, so the summary reflects them only as of this
        // screen's last recomposition.
        SettingsRow(
            stringResource(R.string.privilege_settings), Icons.Outlined.AdminPanelSettings,
            supporting = BooleanPairLambda(2, PrivilegedModule.installed, Settings.hideVpn).asContent(),
            onClick = { navController.navigate(Routes.PRIVILEGE_SETTINGS) },
        )
        SettingsRow(stringResource(R.string.fdroid_mirror), Icons.Outlined.Store, onClick = { navController.navigate(Routes.FDROID_MIRROR) })
    }
}

// The privilege row's second line from two flags: whether the module is installed and whether hiding is on.
@Composable
fun PrivilegeRowSummary(installed: Boolean, hideEnabled: Boolean): Any {
    // Order matters here. A missing module wins over the hide flag, so installed false with
    // hideEnabled true still shows the absent text. Only an installed module shows enabled or
    // disabled.
    val text = when {
        !installed -> R.string.privilege_module_absent
        hideEnabled -> R.string.enabled
        else -> R.string.disabled
    }
    Text(stringResource(text), color = MaterialTheme.colorScheme.onSurfaceVariant)
    return Unit
}

// A settings row: icon, title, an optional second line, and a switch when checked is given.
@Composable
internal fun SettingsRow(
    title: String,
    icon: ImageVector?,
    supporting: (@Composable () -> Unit)? = null,
    checked: Boolean? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // When checked is given, both the switch and the row call onClick, and the switch passes on no
    // new value, so onClick must flip the setting itself; enabled gates both. A null icon leaves
    // the leading slot empty. Without checked, a chevron is shown instead of a switch.
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = supporting,
        leadingContent = icon?.let { { Icon(it, null, tint = MaterialTheme.colorScheme.primary) } },
        trailingContent = {
            if (checked != null) Switch(checked, { onClick() }, enabled = enabled)
            else Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null)
        },
        modifier = Modifier.clickable(enabled = enabled, onClick = onClick),
    )
}
