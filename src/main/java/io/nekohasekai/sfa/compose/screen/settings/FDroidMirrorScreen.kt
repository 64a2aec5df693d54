/*
 * Lets the user pick the F-Droid repository address from a fixed list plus one custom address, and
 * stores both in Settings. FDroidMirrorScreen owns the selection and passes the choose callback to
 * MirrorChoices through the LocalMirrorChoice composition local. The entries themselves are passed
 * as plain maps. The custom field's text is applied only on Save, which trims it, stores it and,
 * when needed, moves the selection.
 */
package io.nekohasekai.sfa.compose.screen.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.database.Settings

// Known F-Droid repositories (address to name).
private val mirrors = linkedMapOf(
    Settings.DEFAULT_FDROID_MIRROR to "F-Droid",
    "https://mirror.cyberbits.eu/fdroid/repo" to "Cyberbits (EU)",
    "https://ftp.fau.de/fdroid/repo" to "FAU (DE)",
    "https://mirrors.tuna.tsinghua.edu.cn/fdroid/repo" to "TUNA (CN)",
)

// What choosing a mirror does, handed from the screen to its rows.
private val LocalMirrorChoice = staticCompositionLocalOf<(String) -> Unit> { {} }

// The F-Droid mirror the update check uses: a known one or a custom address (stored).
@Composable
fun FDroidMirrorScreen() {
    // All three states start from Settings: input is the unsaved draft, and custom is the saved
    // address.
    var selected by remember { mutableStateOf(Settings.fdroidMirror) }
    var custom by remember { mutableStateOf(Settings.fdroidCustomMirror) }
    var input by remember { mutableStateOf(custom) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        val choose: (String) -> Unit = {
            selected = it
            Settings.fdroidMirror = it
        }
        CompositionLocalProvider(LocalMirrorChoice provides choose) {
            // An empty custom address adds no row; a non-empty one appears with the address as its
            // own name.
            MirrorChoices(selected, mirrors, if (custom.isEmpty()) emptyMap<String, String>() else mapOf(custom to custom), 0)
        }
        OutlinedTextField(input, { input = it }, Modifier.fillMaxWidth().padding(horizontal = 16.dp), label = { Text(stringResource(R.string.fdroid_custom_mirror)) }, singleLine = true)
        TextButton({
            custom = input.trim()
            Settings.fdroidCustomMirror = custom
            // A cleared custom address that was chosen gives the choice back to the default mirror.
            if (custom.isNotEmpty() || selected !in mirrors) {
                // Example: saving a new custom address selects it. Clearing it while a known
                // mirror is selected keeps that mirror. Clearing it while the old custom address
                // was selected falls back to the default mirror.
                selected = custom.ifEmpty { Settings.DEFAULT_FDROID_MIRROR }
                Settings.fdroidMirror = selected
            }
        }, Modifier.padding(horizontal = 8.dp)) { Text(stringResource(R.string.save)) }
    }
}

// The mirrors to choose from, known then custom (address to name), the selected one marked.
@Composable
fun MirrorChoices(selected: String, known: Map<*, *>, custom: Map<*, *>, flags: Int): Any {
    // Outside a provider this is the default callback, which does nothing. In the merged map a
    // custom address equal to a known one adds no row; it keeps the known position but shows the
    // address as its name.
    val onSelect = LocalMirrorChoice.current
    (known + custom).forEach { (url, name) ->
        ListItem(
            headlineContent = { Text(name as String) },
            supportingContent = { Text(url as String) },
            leadingContent = { RadioButton(url == selected, null) },
            modifier = Modifier.selectable(url == selected) { onSelect(url as String) },
        )
    }
    return Unit
}
