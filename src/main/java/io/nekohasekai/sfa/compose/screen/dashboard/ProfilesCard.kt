/*
 * Draws a card listing every profile with a radio mark and a per-row action dropdown, plus an add
 * menu for a new profile, a file import, a link import and quick setup. Both imports run through
 * ProfileImportHandler in a coroutine launched from the card's scope. A successful import goes to
 * onImported, and a failure writes its message into the shared error state, which shows either
 * inside the link form or under the list. The card remembers five Any? states (addMenu,
 * linkDialog, name, url, error), and each ProfileRow keeps its own menu flag and QR bytes. The
 * static helpers at the bottom flip these states and wrap the share, export and selection actions,
 * with closeAndRun clearing a menu before its action runs.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.StateTripleAction
import io.nekohasekai.sfa.compose.component.qr.QRCodeDialog
import io.nekohasekai.sfa.compose.navigation.NewProfileArgs
import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler
import io.nekohasekai.sfa.compose.util.ProfileIcon
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.unit
import io.nekohasekai.sfa.database.Profile
import io.nekohasekai.sfa.database.ProfileType
import java.io.File
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The profiles card: the profiles with the selected one marked, each with its menu, and adding one. */
object ProfilesCardKt {
    /**
     * Most callbacks take the Profile object itself; onEdit takes only the id, and onQuickSetup
     * takes nothing.
     */
    @Composable
    fun ProfilesCard(
        state: DashboardUiState, onSelect: Function1<Any?, Any?>, onEdit: (Long) -> Any?, onExport: Function1<Any?, Any?>,
        onUpdate: Function1<Any?, Any?>, onDelete: Function1<Any?, Any?>, onNewProfile: Function1<Any?, Any?>, onImported: Function1<Any?, Any?>, onQuickSetup: Function0<Any?>,
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The handler is remembered, so recomposition does not rebuild it, and it is given the
        // application context rather than the composition's context.
        val handler = remember { ProfileImportHandler(context.applicationContext) }
        val addMenu = remember { mutableStateOf<Any?>(false) }
        val linkDialog = remember { mutableStateOf<Any?>(false) }
        // name and url start as "" and are later cast to String by the form, so only Strings may
        // ever be stored in them.
        val name = remember { mutableStateOf<Any?>("") }
        val url = remember { mutableStateOf<Any?>("") }
        // null means no error line; otherwise the state holds the message String shown by
        // ImportErrorText.
        val error = remember { mutableStateOf<Any?>(null) }
        // A null uri, meaning the picker was cancelled, starts nothing; the import coroutine
        // belongs to the card's remembered scope and is cancelled if the card leaves composition.
        val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) scope.launch {
                // A failure stores it.message, so an exception without a message leaves error null
                // and no text is shown.
                runCatching { handler.importFile(uri) }.onSuccess { onImported.invoke(it) }.onFailure { error.value = it.message }
            }
        }
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.profiles), style = MaterialTheme.typography.labelLarge)
                    Spacer(Modifier.weight(1f))
                    Box {
                        IconButton(onClick = { DashboardStateThunk(addMenu, 5).invoke() }) { Icon(Icons.Default.Add, stringResource(R.string.profile_add)) }
                        DropdownMenu(expanded = addMenu.value == true, onDismissRequest = { DashboardStateThunk(addMenu, 6).invoke() }) {
                            MenuEntry(Icons.Default.Edit, stringResource(R.string.profile_new), DashboardActionThunk(DashboardStateThunk(addMenu, 6), onNewProfile), true, false, 0, 0)
                            MenuEntry(Icons.Default.SaveAlt, stringResource(R.string.profile_import_file), act { DashboardActionThunk(3, DashboardStateThunk(addMenu, 6), filePicker).invoke() }, true, false, 0, 0)
                            MenuEntry(Icons.Default.Link, stringResource(R.string.profile_import_link), ProfilePickerThunk(addMenu, linkDialog, 3), true, false, 0, 0)
                            MenuEntry(Icons.Default.FlashOn, stringResource(R.string.quick_setup), act { closeAddMenu(addMenu); onQuickSetup.invoke() }, true, false, 0, 0)
                        }
                    }
                }
                // With no profiles, the empty note shows and the loop below draws nothing.
                if (state.profiles.isEmpty()) Text(stringResource(R.string.profiles_empty))
                state.profiles.forEach { profile ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Unlike the picker sheet, this radio has its own click handler, so a tap
                        // on the radio selects the profile directly.
                        RadioButton(selected = profile.id == state.selectedProfileId, onClick = { ProfileActionLambda(profile, onSelect, 0).invoke() })
                        Box(Modifier.weight(1f)) {
                            DashboardSheetLambda(
                                profile, act { FloatProfileLambda(onSelect, 1).invoke(profile) },
                                act { onEdit(profile.id) }, ProfileContextLambda(profile, scope, context, 0).asAction(),
                                act { onExport.invoke(profile) }, act { onUpdate.invoke(profile) }, act { onDelete.invoke(profile) }, 0,
                            ).asContent()()
                        }
                    }
                }
                // While the link form is open it shows the error itself; otherwise the error shows
                // under the list, so the message never appears twice.
                if (linkDialog.value == true) {
                    ProfilesCardLambda(scope, linkDialog, name, url, error, handler, onImported, context).asContent()()
                } else {
                    ImportErrorText(error)
                }
            }
        }
    }

    /**
     * The receiver is cast to Function0 only when the returned action runs, so a receiver that is
     * not a function fails with ClassCastException at tap time, not when the action is built.
     */
    internal fun Any.asAction(): Function0<Any?> = act { (this as kotlin.jvm.functions.Function0<*>).invoke() }

    // The import-link form: name and link fields, import on confirm.
    @Composable
    @JvmStatic
    fun ImportLinkForm(scope: CoroutineScope, handler: ProfileImportHandler, onImported: Function1<Any?, Any?>, context: Context, open: MutableState<Any?>, name: MutableState<Any?>, url: MutableState<Any?>, error: MutableState<Any?>): Any {
        Column(Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.profile_import_link), style = MaterialTheme.typography.titleMedium)
            // The casts rely on name and url always holding Strings, never null.
            OutlinedTextField(name.value as String, { name.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_name)) })
            OutlinedTextField(url.value as String, { url.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_url)) })
            ImportErrorText(error)
            Row(Modifier.align(Alignment.End)) {
                TextButton(onClick = StateTripleAction(open, name, url, 1).unit()) { Text(stringResource(R.string.cancel)) }
                TextButton(onClick = { importLink(scope, open, error, name, url, handler, onImported, context) }) {
                    Text(stringResource(R.string.profile_import))
                }
            }
        }
        return Unit
    }

    // The form's cancel: the dialog closes and the fields clear.
    @JvmStatic
    fun cancelImportLink(open: MutableState<Any?>, name: MutableState<Any?>, url: MutableState<Any?>): Any {
        // error is not cleared here, so after a cancel an earlier failure message still shows
        // under the list.
        open.value = false
        name.value = ""
        url.value = ""
        return Unit
    }

    // Imports the link in the scope; on success the dialog closes and the fields clear, on failure the error shows.
    @JvmStatic
    fun importLink(scope: CoroutineScope, open: MutableState<Any?>, error: MutableState<Any?>, name: MutableState<Any?>, url: MutableState<Any?>, handler: ProfileImportHandler, onImported: Function1<Any?, Any?>, context: Context): Any {
        // The button's click returns at once; the import, the state changes and the callback all
        // happen later in the coroutine.
        scope.launch {
            // Only the link is trimmed: spaces around it are dropped, while the name is kept
            // exactly as typed.
            runCatching { handler.importRemote(name.value as String, (url.value as String).trim()) }
                .onSuccess {
                    // The form closes and its fields and error are cleared before onImported runs,
                    // so the callback sees the form already reset.
                    open.value = false
                    name.value = ""
                    url.value = ""
                    error.value = null
                    onImported.invoke(it)
                }
                .onFailure { error.value = it.message ?: it.toString() }
        }
        return Unit
    }

    // Closes the two-field dialog and hands its fields on as a new profile's arguments.
    @JvmStatic
    fun submitNewProfile(callback: Function1<Any?, Any?>, open: MutableState<Any?>, name: String, url: String): Any {
        // The dialog closes before the callback, which receives a NewProfileArgs built from the
        // two strings.
        open.value = false
        callback.invoke(NewProfileArgs(name, url))
        return Unit
    }

    // The dialog's error line.
    @Composable
    @JvmStatic
    fun ImportErrorText(error: MutableState<Any?>): Any {
        (error.value as String?)?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        return Unit
    }

    // One profile: its name, details and type, and its menu.
    @Composable
    @JvmStatic
    fun ProfileRow(profile: Profile, onSelect: Function0<Any?>, onEdit: Function0<Any?>, onShare: Function0<Any?>, onExport: Function0<Any?>, onUpdate: Function0<Any?>, onDelete: Function0<Any?>, changed: Int): Any {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // menu holds a Boolean inside Any?, read with == true.
        val menu = remember { mutableStateOf<Any?>(false) }
        // Unlike the picker's Boolean flag, the QR state here holds the file bytes themselves;
        // non-null means the dialog shows and null hides it.
        val qr = remember { mutableStateOf<ByteArray?>(null) }
        Row(Modifier.fillMaxWidth().clickable { onSelect.invoke() }, verticalAlignment = Alignment.CenterVertically) {
            // ProfileIcon.of may return null; then the default icon is drawn and the content
            // description is null.
            val icon = ProfileIcon.of(profile.icon)
            Icon(icon?.imageVector ?: ProfileIcon.default.imageVector, icon?.label, Modifier.padding(end = 8.dp))
            Column(Modifier.weight(1f)) {
                Text(profile.name, style = MaterialTheme.typography.bodyLarge)
                ProfileLastUpdated(profile, 0)
            }
            ProfileTypeLabel(profile, 0)
            Box {
                IconButton(onClick = { DashboardStateThunk(menu, 3).invoke() }) { Icon(Icons.Default.MoreVert, stringResource(R.string.profile_menu, profile.name)) }
                DropdownMenu(expanded = menu.value == true, onDismissRequest = { DashboardStateThunk(menu, 4).invoke() }) {
                    Column {
                        // The shared menu entries come first, then the QR and share-as-file
                        // entries, which exist only in this row's menu.
                        ProfileCardContentLambda(onEdit, onShare, onExport, onUpdate, profile, onDelete, ProfileContextLambda(profile, scope, context, 1).asAction(), menu).asColumnContent()(this)
                        // The menu closes, then the file is read during the click; storing the
                        // bytes in qr shows the dialog on the next recomposition.
                        MenuEntry(Icons.Default.QrCode, stringResource(R.string.profile_share_qr), act { closeProfileMenu(menu); qr.value = File(profile.path).readBytes() }, true, false, 0, 0)
                        MenuEntry(Icons.Default.AttachFile, stringResource(R.string.profile_share_file), DashboardActionLambda(10, act { shareFile(context, profile) }, menu), true, false, 0, 0)
                    }
                }
            }
        }
        // Dismissing sets qr back to null, which removes the dialog.
        qr.value?.let { QRCodeDialog(it, profile.name, act { qr.value = null }, 0) }
        return Unit
    }

    // Shares a copy of the profile's config file, named after the profile, through the app's file provider.
    private fun shareFile(context: Context, profile: Profile) {
        // The shared folder under the cache is created if it is missing, and the copy is named
        // after the profile; for example, a profile named Home becomes shared/Home.json, so two
        // profiles with the same name write to the same copy.
        val file = File(File(context.cacheDir, "shared").apply { mkdirs() }, "${profile.name}.json")
        // overwrite = true replaces a copy left by an earlier share of the same name.
        File(profile.path).copyTo(file, overwrite = true)
        // The authority must match a FileProvider declared for the app, and that provider's paths
        // must cover the cache's shared folder, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.files", file)
        // The read grant lets the receiving app open the content URI.
        val send = Intent(Intent.ACTION_SEND).setType("application/json").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the context is not an Activity.
        context.startActivity(Intent.createChooser(send, profile.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // A remote profile's last update.
    @Composable
    @JvmStatic
    fun ProfileLastUpdated(profile: Profile, changed: Int): Any {
        // Only Remote profiles show a last-updated line, formatted with the device locale's
        // default date-time style.
        if (profile.type == ProfileType.Remote) {
            Text(
                stringResource(R.string.profile_last_updated, DateFormat.getDateTimeInstance().format(profile.lastUpdated)),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        return Unit
    }

    // The profile's type.
    @Composable
    @JvmStatic
    fun ProfileTypeLabel(profile: Profile, changed: Int): Any {
        // Any type other than Remote is labelled local.
        Text(stringResource(if (profile.type == ProfileType.Remote) R.string.profile_type_remote else R.string.profile_type_local), style = MaterialTheme.typography.labelSmall)
        return Unit
    }

    // The profile's menu: edit, share, share link and update (remote), export, delete.
    @Composable
    @JvmStatic
    fun ProfileMenuItems(onEdit: Function0<Any?>, onShare: Function0<Any?>, onExport: Function0<Any?>, onUpdate: Function0<Any?>, profile: Profile, onDelete: Function0<Any?>, onShareLink: Function0<Any?>, menu: MutableState<Any?>, scope: ColumnScope): Any {
        // Computed once, this gates both the share-link entry and the update entry.
        val remote = profile.type == ProfileType.Remote
        MenuEntry(Icons.Default.Edit, stringResource(R.string.profile_edit), DashboardActionLambda(4, onEdit, menu), true, false, 0, 0)
        MenuEntry(Icons.Default.Share, stringResource(R.string.menu_share), DashboardActionLambda(5, onShare, menu), true, false, 0, 0)
        if (remote) MenuEntry(Icons.Default.Link, stringResource(R.string.profile_share_link), DashboardActionLambda(6, onShareLink, menu), true, false, 0, 0)
        MenuEntry(Icons.Default.SaveAlt, stringResource(R.string.profile_export), DashboardActionLambda(7, onExport, menu), true, false, 0, 0)
        if (remote) MenuEntry(Icons.Default.Refresh, stringResource(R.string.profile_update), DashboardActionLambda(8, onUpdate, menu), true, false, 0, 0)
        MenuEntry(Icons.Default.Delete, stringResource(R.string.profile_delete), DashboardActionLambda(9, onDelete, menu), true, true, 0, 0)
        return Unit
    }

    // A menu entry: icon and label, in the error colour when it destroys something.
    @Composable
    @JvmStatic
    fun MenuEntry(icon: ImageVector, label: String, onClick: Function0<Any?>, enabled: Boolean, danger: Boolean, changed: Int, defaultMask: Int): Any {
        // The same colour is used for the label and the icon tint, so a dangerous entry is red
        // throughout.
        val color = if (danger) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
        // The icon has a null content description because the label text already names the entry.
        DropdownMenuItem(
            text = { Text(label, color = color) }, onClick = { onClick.invoke() }, enabled = enabled,
            leadingIcon = { Icon(icon, null, tint = color) },
        )
        return Unit
    }

    // Open and close the profile menu (openProfileMenu, closeProfileMenu) and the add menu (openAddMenu, closeAddMenu); openLinkDialog opens the link dialog.
    @JvmStatic fun openProfileMenu(state: MutableState<Any?>) = set(state, true)
    /**
     * Each of these writes a plain Boolean through set, which matches the == true reads elsewhere.
     */
    @JvmStatic fun closeProfileMenu(state: MutableState<Any?>) = set(state, false)
    @JvmStatic fun openAddMenu(state: MutableState<Any?>) = set(state, true)
    @JvmStatic fun closeAddMenu(state: MutableState<Any?>) = set(state, false)
    @JvmStatic fun openLinkDialog(state: MutableState<Any?>) = set(state, true)

    // Close the menu, then run its entry: edit, share, share link, export, update, delete, share as file.
    @JvmStatic fun editFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = closeAndRun(action, menu)
    /**
     * Each forwards to closeAndRun, so the menu flag is false before the entry's action starts.
     */
    @JvmStatic fun shareFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = closeAndRun(action, menu)
    @JvmStatic fun shareLinkFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = closeAndRun(action, menu)
    @JvmStatic fun exportFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = closeAndRun(action, menu)
    @JvmStatic fun updateFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = closeAndRun(action, menu)
    @JvmStatic fun deleteFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = closeAndRun(action, menu)
    @JvmStatic fun shareFileFromMenu(action: Function0<Any?>, menu: MutableState<Any?>) = closeAndRun(action, menu)

    // The add menu's "import link": the menu closes and the link dialog opens.
    @JvmStatic
    fun openLinkDialogFromMenu(menu: MutableState<Any?>, dialog: MutableState<Any?>): Any {
        // The add menu closes before the link dialog opens, so the two never show together.
        menu.value = false
        return openLinkDialog(dialog)
    }

    // The add menu's "import file": the menu closes and the file picker opens.
    @JvmStatic
    fun importFileFromMenu(close: Function0<Any?>, launcher: ActivityResultLauncher<Array<String>>): Any {
        close.invoke()
        launcher.launch(arrayOf("application/json", "*/*"))
        return Unit
    }

    // The add menu's "new profile": the menu closes and the new-profile screen opens.
    @JvmStatic
    fun newProfileFromMenu(close: Function0<Any?>, onNewProfile: Function1<Any?, Any?>): Any {
        close.invoke()
        // NewProfileArgs() is built with its default arguments, unlike the link form's
        // name-and-url version.
        onNewProfile.invoke(NewProfileArgs())
        return Unit
    }

    /**
     * Hands the Profile object itself to the callback; selectFromPicker and selectFromRow below do
     * exactly the same.
     */
    @JvmStatic
    fun selectFromRadio(callback: Function1<Any?, Any?>, profile: Profile): Any {
        callback.invoke(profile)
        return Unit
    }

    @JvmStatic fun selectFromPicker(callback: Function1<Any?, Any?>, profile: Profile): Any = selectFromRadio(callback, profile)

    @JvmStatic fun selectFromRow(callback: Function1<Any?, Any?>, profile: Profile): Any = selectFromRadio(callback, profile)

    // Shares the profile's config file as JSON text.
    @JvmStatic
    fun shareProfileConfig(profile: Profile, scope: CoroutineScope, context: Context): Any {
        scope.launch {
            // The file is read on the IO dispatcher, and the share intent then starts back on the
            // scope's own dispatcher; the whole file content goes out as the shared text.
            val content = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { File(profile.path).readText() }
            share(context, profile.name, content, "application/json")
        }
        return Unit
    }

    // Shares a remote profile's link.
    @JvmStatic
    fun shareProfileLink(profile: Profile, scope: CoroutineScope, context: Context): Any {
        // This share runs synchronously, sending the remote URL as plain text with the profile
        // name as subject and chooser title.
        share(context, profile.name, profile.remoteUrl, "text/plain")
        return Unit
    }

    // Starts the save-as picker for the profile's file (the export).
    @JvmStatic
    fun launchExport(profile: Profile, launcher: ActivityResultLauncher<String>): Any {
        // The suggested file name is the profile name plus .json; the chosen URI arrives in the
        // launcher's own callback.
        launcher.launch("${profile.name}.json")
        return Unit
    }

    // The profile picker's export: the same save-as picker.
    @JvmStatic fun launchPickerExport(profile: Profile, launcher: ActivityResultLauncher<String>): Any = launchExport(profile, launcher)

    private fun share(context: Context, title: String, text: String, type: String) {
        // The title is sent both as EXTRA_SUBJECT and as the chooser's heading.
        val send = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Stores a Boolean into the Any? state and returns Unit as Any, the shape the click helpers
     * here share.
     */
    private fun set(state: MutableState<Any?>, value: Boolean): Any {
        state.value = value
        return Unit
    }

    /**
     * The menu flag is cleared before the action runs, so an action that throws still leaves the
     * menu closed.
     */
    internal fun closeAndRun(action: Function0<Any?>, menu: MutableState<Any?>): Any {
        menu.value = false
        action.invoke()
        return Unit
    }
}
