/*
 * Builds the form for creating a profile and imports it through ProfileImportHandler when the
 * button is pressed. The name, type, link and last error live in remembered Compose state. That
 * state survives recomposition but starts fresh when the screen leaves composition. A remote
 * profile calls importRemote with the link; a local one calls importContent with an empty JSON
 * object. Success hands control to onCreated, and any thrown failure is caught and its message
 * shown above the button.
 */
package io.nekohasekai.sfa.compose.screen.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler
import io.nekohasekai.sfa.database.ProfileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The new-profile screen: a name and the type; a remote profile is fetched from its link, a local one starts from an empty config.
@Composable
fun NewProfileScreen(onCreated: () -> Unit) {
    val context = LocalContext.current
    // remember keeps one handler across recompositions, and the handler gets the application
    // context rather than the activity.
    val handler = remember { ProfileImportHandler(context.applicationContext) }
    val scope = rememberCoroutineScope()
    var name by remember { mutableStateOf("") }
    // Local is the starting type, so the link field stays hidden until Remote is picked.
    var type by remember { mutableStateOf(ProfileType.Local) }
    var url by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.profile_new), style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_name)) }, singleLine = true)
        // The map's insertion order fixes the radio order, with Local above Remote. The whole row
        // is the click target, because the RadioButton has a null handler.
        mapOf(ProfileType.Local to R.string.profile_type_local, ProfileType.Remote to R.string.profile_type_remote).forEach { (value, label) ->
            Row(Modifier.selectable(type == value) { type = value }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(type == value, null)
                Text(stringResource(label))
            }
        }
        // Switching back to Local hides the field but keeps the typed link in state; it is just
        // not used.
        if (type == ProfileType.Remote) {
            OutlinedTextField(url, { url = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_url)) }, singleLine = true)
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(onClick = {
            scope.launch(Dispatchers.Main) {
                // The link is trimmed and the name is passed as typed; neither is checked here, so
                // empty values reach the handler unchanged.
                runCatching { if (type == ProfileType.Remote) handler.importRemote(name, url.trim()) else handler.importContent(name, "{}") }
                    .onSuccess { onCreated() }.onFailure { error = it.message ?: it.toString() }
            }
        }) { Text(stringResource(R.string.profile_create)) }
    }
}
