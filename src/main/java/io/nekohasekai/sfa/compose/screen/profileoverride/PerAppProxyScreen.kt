package io.nekohasekai.sfa.compose.screen.profileoverride

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.ContentPaste
import androidx.compose.material.icons.outlined.FlipToBack
import androidx.compose.material.icons.outlined.SelectAll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.shared.PackageCache
import io.nekohasekai.sfa.database.Settings

// Per-app proxy: the installed apps with a search; each tick, select all, invert, and copy or paste the list
// (package names, a line each) change the stored choice.
@Composable
fun PerAppProxyScreen() {
    val context = LocalContext.current
    val cache = remember { PackageCache(context) }
    val clipboard = remember { context.getSystemService(ClipboardManager::class.java)!! }
    var chosen by remember { mutableStateOf(Settings.perAppProxyList) }
    var query by remember { mutableStateOf("") }
    fun choose(packages: Set<String>) {
        chosen = packages
        Settings.perAppProxyList = packages
    }
    val shown = cache.apps.filter { query.isBlank() || it.label.contains(query, true) || it.packageName.contains(query, true) }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(horizontal = 8.dp)) {
            OutlinedTextField(query, { query = it }, Modifier.weight(1f), placeholder = { Text(stringResource(R.string.search)) }, singleLine = true)
            IconButton({ choose(chosen + shown.map { it.packageName }) }) { Icon(Icons.Outlined.SelectAll, stringResource(R.string.per_app_proxy_select_all)) }
            IconButton({ choose(chosen - shown.map { it.packageName }.toSet() + shown.map { it.packageName }.filter { it !in chosen }) }) {
                Icon(Icons.Outlined.FlipToBack, stringResource(R.string.per_app_proxy_invert))
            }
            IconButton({ clipboard.setPrimaryClip(ClipData.newPlainText(null, chosen.sorted().joinToString("\n"))) }) {
                Icon(Icons.Outlined.ContentCopy, stringResource(R.string.per_app_proxy_action_copy))
            }
            IconButton({
                val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString().orEmpty()
                choose(text.lines().map(String::trim).filter(String::isNotEmpty).toSet())
            }) { Icon(Icons.Outlined.ContentPaste, stringResource(R.string.per_app_proxy_action_paste)) }
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            items(shown, key = { it.packageName }) { app ->
                val checked = app.packageName in chosen
                ListItem(
                    headlineContent = { Text(app.label) },
                    supportingContent = { Text(app.packageName) },
                    trailingContent = { Checkbox(checked, null) },
                    modifier = Modifier.toggleable(checked) { choose(if (it) chosen + app.packageName else chosen - app.packageName) },
                )
            }
        }
    }
}
