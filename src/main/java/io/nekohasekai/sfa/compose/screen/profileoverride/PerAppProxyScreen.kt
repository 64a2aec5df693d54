package io.nekohasekai.sfa.compose.screen.profileoverride

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.ImportLambda
import io.nekohasekai.sfa.compose.ToggleScreenLambda
import io.nekohasekai.sfa.compose.shared.PackageCache
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.vela.act1
import io.nekohasekai.sfa.compose.vela.rememberVelaState
import io.nekohasekai.sfa.database.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Per-app proxy: what the selection means (the mode), then the installed apps to choose from (stored).
@Composable
fun PerAppProxyScreen() {
    Column(Modifier.fillMaxSize()) {
        ToggleScreenLambda(4, Settings.perAppProxyInclude).asContent()()
        AppSelection(Settings.perAppProxyList) { Settings.perAppProxyList = it }
    }
}

// An app selection screen's states; the installed apps load off the main thread. The body is ImportLambda kind 2.
@Composable
internal fun AppSelection(stored: Set<String>, store: (Set<String>) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val chosen = rememberVelaState(stored)
    val showSystem = rememberVelaState(false)
    val menu = rememberVelaState(false)
    val cache = rememberVelaState(null)
    LaunchedEffect(Unit) { cache.value = withContext(Dispatchers.IO) { PackageCache(context) } }
    ImportLambda(context, chosen, showSystem, menu, scope, act1(store), cache).asContent()()
}

// An app's tick.
@Composable
fun AppCheckbox(checked: Boolean): Any {
    Checkbox(checked, null)
    return Unit
}

// The system apps' menu item: a check while they are listed.
@Composable
fun ShowSystemCheck(showSystem: Boolean): Any {
    if (showSystem) Icon(Icons.Default.Check, null)
    return Unit
}

// An empty list: no app matches the search, or none is installed.
@Composable
fun EmptyAppListText(searching: Boolean): Any {
    Text(stringResource(if (searching) R.string.per_app_proxy_no_match else R.string.per_app_proxy_no_apps), Modifier.padding(16.dp))
    return Unit
}

// The mode line: the selected apps alone use the VPN, or they bypass it.
@Composable
fun PerAppProxyModeLine(include: Boolean): Any {
    Text(
        stringResource(if (include) R.string.per_app_proxy_include else R.string.per_app_proxy_exclude),
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.primary,
    )
    return Unit
}
