/*
 * Shows the selected profile in a full-width outlined button and, once the view model's picker
 * flag is set, a modal bottom sheet that lists every profile with a radio mark. Inside the sheet,
 * each profile is keyed by its id and remembers two Any? flags (menu and qr) plus a save-as
 * launcher for JSON. ProfilePickerEntry reads those flags to show the dropdown and the QR dialog,
 * and the small static helpers at the end flip them. Choosing a profile calls selectProfile and
 * only then closes the picker; edit also closes the picker before handing the id to onEdit; update
 * and delete go straight to the view model.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.component.qr.QRCodeDialog
import io.nekohasekai.sfa.compose.screen.dashboard.ProfilesCardKt.asAction
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.act1
import io.nekohasekai.sfa.database.Profile
import io.nekohasekai.sfa.database.ProfileType
import java.io.File

/** The button naming the selected profile; it opens the profile picker. */
object ProfileSelectorButtonKt {
    @Composable
    fun ProfileSelectorButton(state: DashboardUiState, viewModel: DashboardViewModel) {
        // When no profile matches selectedProfileId, including when the list is empty, the
        // function returns before drawing anything, so no button appears; for example, ids [1, 2]
        // with selection 3 give no button.
        val selected = state.profiles.firstOrNull { it.id == state.selectedProfileId } ?: return
        // The button does not draw the sheet itself; it only sets the picker flag through
        // setProfilePickerOpen(true).
        OutlinedButton(onClick = { viewModel.setProfilePickerOpen(true) }, Modifier.fillMaxWidth()) {
            DeprecatedNoteLambda(2, selected).asContent()()
            Icon(Icons.Default.ArrowDropDown, stringResource(R.string.profile_choose))
        }
    }

    // The selected profile's name in the button.
    @Composable
    @JvmStatic
    fun SelectedProfileName(profile: Profile): Any {
        // The 8dp end padding leaves a gap after the name.
        Text(profile.name, Modifier.padding(end = 8.dp), style = MaterialTheme.typography.titleMedium)
        return Unit
    }
}

/** The profile picker: a sheet listing the profiles; choosing one selects it and closes the sheet; each has its menu. */
object ProfilePickerSheetKt {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ProfilePickerSheet(state: DashboardUiState, viewModel: DashboardViewModel, onEdit: Function1<Any?, Any?>) {
        val context = LocalContext.current
        // Selection is recorded before the picker flag is cleared, so the sheet closes only after
        // the view model has the new choice.
        val choose = act1<Profile> {
            viewModel.selectProfile(it)
            viewModel.setProfilePickerOpen(false)
        }
        // Swiping the sheet away or tapping outside only clears the flag and leaves the selection
        // as it was.
        ModalBottomSheet(onDismissRequest = { viewModel.setProfilePickerOpen(false) }) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.profile_choose), style = MaterialTheme.typography.titleLarge)
                // key(profile.id) ties each profile's remembered flags and launcher to its id
                // rather than its position, so deleting or reordering a profile does not hand its
                // open menu or QR state to a neighbour.
                state.profiles.forEach { profile ->
                    key(profile.id) {
                        // The flags hold Booleans inside Any? and are read with == true, so null
                        // or any other value counts as closed.
                        val menu = remember { mutableStateOf<Any?>(false) }
                        val qr = remember { mutableStateOf<Any?>(false) }
                        // Each profile gets its own launcher, so the callback exports that
                        // profile; a null uri, which means the save dialog was cancelled, does
                        // nothing.
                        val exporter = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
                            if (uri != null) DashboardScreenKt.export(context, profile, uri)
                        }
                        // Edit clears the picker flag before calling onEdit with the id, while
                        // update and delete pass the whole profile to the view model and leave the
                        // sheet open.
                        ProfilePickerEntry(
                            profile, profile.id == state.selectedProfileId, context, menu, qr, act { ProfileActionLambda(profile, choose, 1).invoke() },
                            exporter,
                            act { viewModel.setProfilePickerOpen(false); onEdit.invoke(profile.id) },
                            act { viewModel.updateProfile(profile) }, act { viewModel.deleteProfile(profile) },
                        )
                    }
                }
            }
        }
    }

    // One profile in the sheet: choosing it, its details, its menu, and its QR code while shown.
    @Composable
    @JvmStatic
    fun ProfilePickerEntry(
        profile: Profile, selected: Boolean, context: Context, menu: MutableState<Any?>, qr: MutableState<Any?>, onSelect: Function0<Any?>, exporter: ActivityResultLauncher<String>,
        onEdit: Function0<Any?>, onUpdate: Function0<Any?>, onDelete: Function0<Any?>,
    ): Any {
        // This scope belongs to the entry's composition and is handed, with the context and
        // profile, to the share action built for the menu.
        val scope = rememberCoroutineScope()
        // The whole row is the tap target for selection.
        Row(Modifier.fillMaxWidth().clickable { onSelect.invoke() }, verticalAlignment = Alignment.CenterVertically) {
            // A null onClick makes the radio purely a display of state, so a tap on it reaches the
            // row's clickable and selection has a single path.
            RadioButton(selected = selected, onClick = null)
            Column(Modifier.weight(1f).padding(8.dp)) {
                Text(profile.name)
                ProfileCardLambda(profile, 0, 1).asContent()()
            }
            Box {
                IconButton(onClick = { DashboardStateThunk(menu, 2).invoke() }, content = ProfilePickerLambda(menu, 0).asContent())
                DropdownMenu(expanded = menu.value == true, onDismissRequest = { ProfilePickerThunk(menu, qr, 1).invoke() }) {
                    ProfileCardContentLambda(onEdit, exporter, profile, ProfileContextLambda(profile, scope, context, 0).asAction(), onUpdate, onDelete, menu, qr)
                        .asColumnContent()(this)
                }
            }
        }
        // Because remember sits inside the if, the bytes are read when the dialog first shows and
        // kept only while it stays open for this path; after a close, reopening reads the file
        // again.
        if (qr.value == true) QRCodeDialog(remember(profile.path) { File(profile.path).readBytes() }, profile.name, ProfilePickerThunk(menu, qr, 2), 0)
        return Unit
    }

    // The entry's menu: edit, share, QR code, export, update (remote), delete.
    @Composable
    @JvmStatic
    fun ProfilePickerMenuItems(
        onEdit: Function0<Any?>, exporter: ActivityResultLauncher<String>, profile: Profile, onShare: Function0<Any?>, onUpdate: Function0<Any?>, onDelete: Function0<Any?>, menu: MutableState<Any?>, qr: MutableState<Any?>,
        scope: ColumnScope,
    ): Any {
        // Every entry here is enabled; only delete passes danger = true, so MenuEntry draws only
        // that one in the error colour.
        ProfilesCardKt.MenuEntry(Icons.Default.Edit, stringResource(R.string.profile_edit), DashboardActionLambda(0, onEdit, menu), true, false, 0, 0)
        ProfilesCardKt.MenuEntry(Icons.Default.Share, stringResource(R.string.menu_share), DashboardActionLambda(1, onShare, menu), true, false, 0, 0)
        ProfilesCardKt.MenuEntry(Icons.Default.QrCode, stringResource(R.string.profile_share_qr), ProfilePickerThunk(menu, qr, 0), true, false, 0, 0)
        ProfilesCardKt.MenuEntry(
            Icons.Default.SaveAlt, stringResource(R.string.profile_export),
            DashboardActionLambda(2, act { ProfileSheetLambda(profile, exporter, 1).invoke() }, menu), true, false, 0, 0,
        )
        // The Refresh entry appears only for Remote profiles.
        if (profile.type == ProfileType.Remote) {
            ProfilesCardKt.MenuEntry(Icons.Default.Refresh, stringResource(R.string.profile_update), DashboardActionLambda(3, onUpdate, menu), true, false, 0, 0)
        }
        ProfilesCardKt.MenuEntry(Icons.Default.Delete, stringResource(R.string.profile_delete), DashboardActionLambda(9, onDelete, menu), true, true, 0, 0)
        return Unit
    }

    // The menu button's icon: open, or close while the menu shows.
    @Composable
    @JvmStatic
    fun ProfileMenuIcon(menu: MutableState<Any?>): Any {
        // The same flag drives both the icon and its content description, so assistive text reads
        // "close" while the menu is open.
        val open = menu.value == true
        Icon(if (open) Icons.Default.Close else Icons.Default.MoreVert, stringResource(if (open) R.string.close else R.string.profile_actions))
        return Unit
    }

    // Close the menu, then run its entry: edit, share, export, update.
    @JvmStatic fun editFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = ProfilesCardKt.closeAndRun(action, menu)
    /**
     * All four helpers forward to ProfilesCardKt.closeAndRun, which clears the menu flag before
     * running the action, so the dropdown stays closed even if the action throws.
     */
    @JvmStatic fun shareFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = ProfilesCardKt.closeAndRun(action, menu)
    @JvmStatic fun exportFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = ProfilesCardKt.closeAndRun(action, menu)
    @JvmStatic fun updateFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = ProfilesCardKt.closeAndRun(action, menu)

    // Opens the menu.
    @JvmStatic
    fun openMenu(menu: MutableState<Any?>): Any {
        // Setting true also swaps ProfileMenuIcon to the Close icon.
        menu.value = true
        return Unit
    }

    // The QR entry: the menu closes and the QR code shows.
    @JvmStatic
    fun showQrCode(menu: MutableState<Any?>, qr: MutableState<Any?>): Any {
        // Hiding the menu keeps the QR dialog from being drawn over an open dropdown.
        menu.value = false
        qr.value = true
        return Unit
    }

    // The menu dismissed: it closes.
    @JvmStatic
    fun closeMenu(menu: MutableState<Any?>, qr: MutableState<Any?>): Any {
        // qr is left untouched, so dismissing the menu does not hide a QR code that is already
        // showing.
        menu.value = false
        return Unit
    }

    // The QR code dismissed: it closes.
    @JvmStatic
    fun closeQrCode(menu: MutableState<Any?>, qr: MutableState<Any?>): Any {
        // Only the qr flag changes; the menu flag keeps whatever value it had.
        qr.value = false
        return Unit
    }
}
