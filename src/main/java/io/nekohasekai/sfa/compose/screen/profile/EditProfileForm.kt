/*
 * Builds the edit-profile screen in Compose over EditProfileViewModel's state flow. The screen
 * composable loads the profile when its id changes, collects the state and hands it to
 * editProfileContent, which draws the fields and sends each edit back through the view model's
 * update methods. Back, from the top bar or the system, pops the navigation stack at once when
 * hasChanges is false and raises a discard dialog otherwise. Save asks the view model and calls
 * onSaved only when it succeeds, and two buttons open the icon screen and the content editor for
 * the same id.
 */
package io.nekohasekai.sfa.compose.screen.profile

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.util.ProfileIcon
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.database.ProfileType

/** The edit-profile screen: name, link and auto update of a remote profile, icon; save, and the unsaved-changes dialog on back. */
object EditProfileScreenKt {
    /**
     * A getter, so the holder instance is read at each use.
     */
    private val holder get() = `ComposableSingletons$EditProfileScreenKt`.INSTANCE

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun EditProfileScreen(profileId: Long, nav: NavController, onSaved: () -> Unit) {
        // The view model comes from the current ViewModelStoreOwner, so the edited form outlives
        // recomposition.
        val viewModel: EditProfileViewModel = viewModel()
        // Reruns only when profileId changes, and load itself ignores an id that is already
        // loaded, so coming back to this screen keeps the edits.
        LaunchedEffect(profileId) { viewModel.load(profileId) }
        val state = viewModel.uiState.collectAsState()
        val context = LocalContext.current
        // Whether the discard dialog is up; it is only remembered, so it resets if the screen
        // leaves composition.
        val unsaved = remember { mutableStateOf(false) }
        // Used by the top bar's back button; the system back below fires only when there are
        // changes.
        val back = { if (state.value.hasChanges) unsaved.value = true else nav.popBackStack() }
        BackHandler(state.value.hasChanges) { unsaved.value = true }
        // A failed save leaves the screen open, with the view model's error shown under the name
        // field.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = holder.`lambda$_1314261888$app`.asContent(),
                    navigationIcon = { IconButton(onClick = { back() }, content = holder.`lambda$_1949252216$app`.asContent()) },
                    actions = { TextButton(onClick = { if (viewModel.save()) onSaved() }) { Text(stringResource(R.string.save)) } },
                )
            },
        ) { padding ->
            Column(
                Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The form draws straight into this Column's scope, and its return value is
                // discarded.
                editProfileContent(viewModel, state, context, this)
                Row {
                    // Both routes carry the same profile id; the icon and the config are edited on
                    // their own screens.
                    TextButton(onClick = { nav.navigate(Routes.profileIcon(profileId)) }) { Text(stringResource(R.string.all_icons)) }
                    TextButton(onClick = { nav.navigate(Routes.editProfileContent(profileId)) }) { Text(stringResource(R.string.profile_edit_content)) }
                }
            }
        }
        // Confirm pops the stack without saving, discarding the edits; dismiss only closes the
        // dialog.
        if (unsaved.value) {
            AlertDialog(
                onDismissRequest = { unsaved.value = false },
                title = holder.`lambda$1875064620$app`.asContent(),
                text = holder.`lambda$_276418515$app`.asContent(),
                confirmButton = {
                    TextButton(onClick = { unsaved.value = false; nav.popBackStack() }, content = holder.`lambda$_2104591451$app`.asRowContent())
                },
                dismissButton = { TextButton(onClick = { unsaved.value = false }, content = holder.`lambda$_2112590425$app`.asRowContent()) },
            )
        }
    }

    // The form: name, then a remote profile's link, auto update and its interval, then the icon with its dialog.
    @JvmStatic
    @Composable
    fun editProfileContent(viewModel: EditProfileViewModel, state: State<Any?>, context: Context, scope: ColumnScope): Any {
        // The State is untyped, so a value other than EditProfileUiState throws here.
        val form = state.value as EditProfileUiState
        // Whether the icon dialog is open; this is local to the form and not part of the view
        // model.
        val dialog = remember { mutableStateOf(false) }
        // Editing the name clears a save error, because updateName resets error.
        OutlinedTextField(
            form.name, viewModel::updateName, Modifier.fillMaxWidth(), label = holder.`lambda$1309565407$app`.asContent(),
            isError = form.error != null, supportingText = form.error?.let { { Text(it) } }, singleLine = true,
        )
        // The link, auto update and interval appear only for a remote profile; other types edit
        // only the name and icon.
        if (form.profile?.type == ProfileType.Remote) {
            OutlinedTextField(form.remoteUrl, viewModel::updateRemoteUrl, Modifier.fillMaxWidth(), label = holder.`lambda$_1384769725$app`.asContent(), singleLine = true)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.profile_auto_update), Modifier.weight(1f))
                Switch(form.autoUpdate, viewModel::updateAutoUpdate)
            }
            // Disabled while auto update is off. The number keyboard is only a hint, and the view
            // model drops non-digits.
            OutlinedTextField(
                form.autoUpdateInterval, viewModel::updateAutoUpdateInterval, Modifier.fillMaxWidth(), enabled = form.autoUpdate,
                label = holder.`lambda$1957975216$app`.asContent(), singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // When ProfileIcon.of gives null, the preview shows the default icon.
            val icon = ProfileIcon.of(form.icon) ?: ProfileIcon.default
            Icon(icon.imageVector, null, tint = MaterialTheme.colorScheme.primary)
            TextButton(onClick = { dialog.value = true }) { Text(stringResource(R.string.select_icon)) }
        }
        if (dialog.value) {
            // Choosing stores the icon, or null for the default, and closes the dialog; dismissing
            // closes it with no change.
            IconSelectionDialogKt.IconSelectionDialog(form.icon, { viewModel.updateIcon(it); dialog.value = false }) { dialog.value = false }
        }
        return Unit
    }
}
