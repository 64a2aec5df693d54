/*
 * Assembles the dashboard from DashboardViewModel's state. A Scaffold's floating button starts or
 * stops the service, and a scrolling column holds the status card, the profile selector, the
 * configurable cards and, when the config has groups, the group list driven by GroupsViewModel.
 * Flags in the same state drive the sheets and dialogs: the card settings sheet and profile picker
 * open from the status card, while the quick setup sheet and the first deprecated note are drawn
 * after the Scaffold. Exporting a profile goes through a create-document request, with the chosen
 * profile held in local state until the result returns.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.navigation.NewProfileArgs
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.act1
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.Profile
import java.io.File

/** The dashboard: the service status and its start/stop button, the cards, and their sheets and dialogs. */
object DashboardScreenKt {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun DashboardScreen(viewModel: DashboardViewModel, groupsViewModel: GroupsViewModel, nav: NavHostController?) {
        // Collecting here recomposes the screen on every state change, and the children read from
        // this one snapshot.
        val state by viewModel.uiState.collectAsState()
        val context = LocalContext.current
        // Holds the profile between launching the document request and receiving its result. It is
        // the only link between the two, so it must be set before the request starts.
        val exporting = remember { mutableStateOf<Profile?>(null) }
        // The launcher is registered on every composition, not conditionally. Its callback gets a
        // null uri when the user cancels, and exporting is reset either way so a later result
        // cannot reuse an old profile.
        val exporter = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
            val profile = exporting.value
            if (uri != null && profile != null) export(context, profile, uri)
            exporting.value = null
        }
        // With a null nav controller, editing does nothing.
        val onEdit = act1<Long> { nav?.navigate(Routes.editProfile(it)) }
        Scaffold(floatingActionButton = DashboardViewModelLambda(viewModel, 0).asContent()) { padding ->
            Column(
                Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The status card gets the open flags from this composition's snapshot of the
                // state.
                DashboardContentLambda(state.serviceStatus, state.cardSettingsOpen, state.profilePickerOpen, onEdit, viewModel, 0, 0, 0).asContent()()
                ProfileSelectorButtonKt.ProfileSelectorButton(state, viewModel)
                // The export callback stores the profile before calling ProfileSheetLambda; the
                // launcher's result callback reads exporting.value and writes nothing if it is
                // still null.
                DashboardCardRendererKt.DashboardCards(
                    state, viewModel,
                    onEditProfile = { onEdit.invoke(it) },
                    onNewProfile = { nav?.navigate(Routes.NEW_PROFILE) },
                    onExportProfile = {
                        exporting.value = it
                        ProfileSheetLambda(it, exporter, 0).invoke()
                    },
                )
                // Groups render only when the state reports any, and their selection goes through
                // GroupsViewModel rather than the dashboard view model.
                if (state.hasGroups) {
                    val onSelect = io.nekohasekai.sfa.compose.vela.act2<String, String> { group, item -> DeprecatedNoteLambda(1, groupsViewModel).invoke(group, item) }
                    DashboardContentLambda2(state.serviceStatus, groupsViewModel.commandClient, groupsViewModel, false, onSelect, false, Modifier, 0, 0).asContent()()
                }
                state.profileError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // A zero-size spacer with 40 dp padding on every side adds 80 dp of empty space at
                // the end of the scroll.
                Spacer(Modifier.padding(40.dp))
            }
        }
        // Drawn outside the Scaffold, so the sheet is not part of the scrolling column.
        if (state.quickSetupOpen) VelaQuickSetupSheetKt.VelaQuickSetupSheet(viewModel)
        // Notes show one at a time: only the first is displayed. Dismissing hands it to
        // dismissDeprecatedNote, and whatever is then first in deprecatedNotes shows next.
        state.deprecatedNotes.firstOrNull()?.let { note ->
            AlertDialog(
                onDismissRequest = { dismissDeprecatedNote(viewModel, note) },
                title = { Text(stringResource(R.string.deprecated_title)) },
                text = DeprecatedNoteLambda(0, note).asContent(),
                confirmButton = DashboardComposableLambda(1, viewModel, note).asContent(),
            )
        }
    }

    // The status card and its action, with the card settings sheet and the profile picker while open.
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun StatusCard(status: Status, cardSettingsOpen: Boolean, profilePickerOpen: Boolean, onEdit: Function1<Any?, Any?>, viewModel: DashboardViewModel, changed: Int, defaultMask: Int): Any {
        Card(Modifier.fillMaxWidth()) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(stringResource(R.string.status), style = MaterialTheme.typography.labelLarge)
                    Text(stringResource(statusText(status)), style = MaterialTheme.typography.titleLarge)
                }
                Row(content = DashboardTripleLambda(0, viewModel).asRowContent())
            }
        }
        if (cardSettingsOpen) {
            // The state is collected here only while the sheet is open, giving the sheet the
            // current visible set and order.
            val state by viewModel.uiState.collectAsState()
            DashboardSheetLambda(
                rememberModalBottomSheetState(), state.visibleCards, state.cardOrder,
                act1<CardGroup> { viewModel.toggleCard(it) }, act1<List<CardGroup>> { viewModel.reorderCards(it) },
                act { viewModel.resetCards() }, act { viewModel.setCardSettingsOpen(false) }, 0,
            ).asContent()()
        }
        // The picker gets the latest collected state value on each composition of this card.
        if (profilePickerOpen) ProfilePickerSheetKt.ProfilePickerSheet(viewModel.uiState.collectAsState().value, viewModel, onEdit)
        return Unit
    }

    // Writes the profile's config file to the document the user chose (the export).
    fun export(context: android.content.Context, profile: Profile, uri: android.net.Uri) {
        // The whole config file is read into memory and written in one call. If the resolver
        // returns no stream nothing is written, and use closes the stream even when writing
        // throws.
        context.contentResolver.openOutputStream(uri)?.use { it.write(File(profile.path).readBytes()) }
    }

    // The start/stop button.
    @Composable
    @JvmStatic
    fun StartStopButton(viewModel: DashboardViewModel): Any {
        val state by viewModel.uiState.collectAsState()
        // Starting counts as running, so the button offers stop during start-up, while Stopping
        // and Stopped offer start.
        val running = state.serviceStatus == Status.Started || state.serviceStatus == Status.Starting
        ExtendedFloatingActionButton(
            onClick = { io.nekohasekai.sfa.compose.ComposeViewModelBridge0(viewModel, 0).invoke() },
            icon = {
                Icon(if (running) Icons.Default.Stop else Icons.Default.PlayArrow, stringResource(if (running) R.string.action_stop else R.string.action_start))
            },
            text = DashboardViewModelLambda(viewModel, 1).asContent(),
        )
        return Unit
    }

    // The start/stop button's label.
    @Composable
    @JvmStatic
    fun StartStopLabel(viewModel: DashboardViewModel): Any {
        val state by viewModel.uiState.collectAsState()
        // This uses the same running rule as the button, so the icon and the label always agree.
        val running = state.serviceStatus == Status.Started || state.serviceStatus == Status.Starting
        Text(stringResource(if (running) R.string.action_stop else R.string.action_start))
        return Unit
    }

    // The status card's action: the card settings sheet.
    @Composable
    @JvmStatic
    fun CardSettingsButton(viewModel: DashboardViewModel, scope: RowScope): Any {
        // This button only opens the sheet. Closing goes through the setCardSettingsOpen(false)
        // callback that StatusCard passes to the sheet.
        IconButton(onClick = { viewModel.setCardSettingsOpen(true) }) { Icon(Icons.Default.Tune, stringResource(R.string.dashboard_cards)) }
        return Unit
    }

    // The deprecated-note dialog's button.
    @Composable
    @JvmStatic
    fun DeprecatedNoteOkButton(viewModel: DashboardViewModel, note: DashboardUiState.DeprecatedNote): Any {
        TextButton(onClick = { DashboardActionThunk(1, viewModel, note).invoke() }) { Text(stringResource(R.string.ok)) }
        return Unit
    }

    // The deprecated-note dialog's text.
    @Composable
    @JvmStatic
    fun DeprecatedNoteText(note: DashboardUiState.DeprecatedNote): Any {
        // The note's description and migration link fill the deprecated_note format string in that
        // order.
        Text(stringResource(R.string.deprecated_note, note.description, note.migrationLink))
        return Unit
    }

    @JvmStatic
    fun dismissDeprecatedNote(viewModel: DashboardViewModel, note: DashboardUiState.DeprecatedNote): Any {
        viewModel.dismissDeprecatedNote(note)
        return Unit
    }

    // The screen's callbacks when the caller gives none: each does nothing.
    @JvmStatic fun a(): Any = Unit
    @JvmStatic fun b(args: NewProfileArgs): Any = Unit

    /**
     * A when used as an expression over the enum must cover every Status, so a new status will not
     * compile until it gets a text here.
     */
    fun statusText(status: Status) = when (status) {
        Status.Stopped -> R.string.status_stopped
        Status.Starting -> R.string.status_starting
        Status.Started -> R.string.status_started
        Status.Stopping -> R.string.status_stopping
    }
}
