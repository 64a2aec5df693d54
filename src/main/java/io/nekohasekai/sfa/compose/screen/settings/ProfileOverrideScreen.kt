package io.nekohasekai.sfa.compose.screen.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material3.ListItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.database.Settings

// Profile override: settings the service lays over every profile: per-app proxy on or off, its mode, and the
// apps it applies to (stored).
@Composable
fun ProfileOverrideScreen(navController: NavController) {
    var enabled by remember { mutableStateOf(Settings.perAppProxyEnabled) }
    var include by remember { mutableStateOf(Settings.perAppProxyInclude) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        SettingsRow(stringResource(R.string.per_app_proxy), Icons.Outlined.Apps, checked = enabled, onClick = {
            enabled = !enabled
            Settings.perAppProxyEnabled = enabled
        })
        listOf(true to R.string.per_app_proxy_include, false to R.string.per_app_proxy_exclude).forEach { (mode, label) ->
            ListItem(
                headlineContent = { Text(stringResource(label)) },
                leadingContent = { RadioButton(include == mode, null, enabled = enabled) },
                modifier = Modifier.selectable(include == mode, enabled) {
                    include = mode
                    Settings.perAppProxyInclude = mode
                },
            )
        }
        SettingsRow(
            stringResource(R.string.per_app_proxy_manage), Icons.Outlined.Checklist,
            supporting = { Text(stringResource(R.string.per_app_proxy_count, Settings.perAppProxyList.size)) },
            enabled = enabled,
            onClick = { navController.navigate(Routes.PER_APP_PROXY) },
        )
    }
}
