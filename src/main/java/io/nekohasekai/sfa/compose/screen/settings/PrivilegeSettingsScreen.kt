/*
 * Builds the privilege settings screen and runs the VPN hiding test. The rename, prefix and hide
 * settings are held in Compose state seeded from Settings, and each change is written back to
 * Settings. Their MutableState objects, plus the editor, testing and result states, are passed to
 * QuickSetupActionLambda in the order testVpnHiding takes them, so the test reads and writes the
 * same state the screen draws. The test result opens DetectionResultDialog, whose body text
 * detectionResultContent builds. PrivilegedModule.installed is read on each composition and
 * enables the module rows.
 */
package io.nekohasekai.sfa.compose.screen.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.BugReport
import androidx.compose.material.icons.outlined.DriveFileRenameOutline
import androidx.compose.material.icons.outlined.ManageAccounts
import androidx.compose.material.icons.outlined.RestartAlt
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.DialogLambda
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.screen.dashboard.QuickSetupActionLambda
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.act1
import io.nekohasekai.sfa.compose.vela.unit
import io.nekohasekai.sfa.database.Settings
import io.nekohasekai.sfa.utils.DetectionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import privileged.PrivilegedModule

/**
 * Fixed Material icon vectors, one getter per icon.
 */
fun interfaceIcon(): ImageVector = Icons.Outlined.DriveFileRenameOutline

fun chevronIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight

fun diagnosticsIcon(): ImageVector = Icons.Outlined.BugReport

fun restartIcon(): ImageVector = Icons.Outlined.RestartAlt

fun hideIcon(): ImageVector = Icons.Outlined.VisibilityOff

fun manageIcon(): ImageVector = Icons.Outlined.ManageAccounts

// Privilege settings: the tunnel interface's rename and prefix and the VPN's hiding (stored), the hide test,
// and the module's own actions (logs, debug export, restart), which need the privileged module and stay off
// while it is absent.
@Composable
fun PrivilegeSettingsScreen(navController: NavController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val module = PrivilegedModule.installed
    // Kept as MutableState objects, not only as delegates, because the test is given the objects
    // themselves. The delegates below read and write the same instances.
    val renameState = remember { mutableStateOf(Settings.interfaceRename) }
    val prefixState = remember { mutableStateOf(Settings.interfacePrefix) }
    val hideState = remember { mutableStateOf(Settings.hideVpn) }
    val editorState = remember { mutableStateOf(false) }
    // A non-null result opens the result dialog, and dismissing the dialog sets it back to null.
    val resultState = remember { mutableStateOf<DetectionResult?>(null) }
    // True while a test runs; the test row is disabled meanwhile, so tests cannot overlap.
    val testing = remember { mutableStateOf(false) }
    var rename by renameState
    var prefix by prefixState
    var hide by hideState
    var prefixEditor by editorState
    var result by resultState
    // The message of the last failed test, shown on the test row and cleared when a new test
    // starts.
    var failure by remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ListItem(
            headlineContent = privilegeSettingsTitle,
            supportingContent = { Text(stringResource(if (module) R.string.privilege_module_installed else R.string.privilege_module_absent)) },
        )
        ListItem(
            headlineContent = { Text(stringResource(R.string.privilege_settings_interface_rename_title)) },
            leadingContent = interfaceRenameIcon,
            trailingContent = { Switch(rename, { rename = it; Settings.interfaceRename = it }) },
        )
        // Clickable only while rename is on, which is also the only case in which the test uses
        // the stored prefix.
        ListItem(
            headlineContent = interfacePrefixTitle,
            supportingContent = { Text(prefix) },
            leadingContent = interfacePrefixIcon,
            trailingContent = interfacePrefixChevron,
            modifier = Modifier.clickable(enabled = rename) { prefixEditor = true },
        )
        // The prefix editor, open under its row.
        if (prefixEditor) {
            // The draft restarts from the saved prefix each time the editor opens, because this
            // remember sits inside the if and is dropped when the editor closes.
            var input by remember { mutableStateOf(prefix) }
            Column(Modifier.padding(horizontal = 16.dp)) {
                interfaceRenameTitle()
                OutlinedTextField(input, { input = it }, Modifier.fillMaxWidth(), label = interfacePrefixLabel, singleLine = true)
                Row(Modifier.align(Alignment.End)) {
                    TextButton({ prefixEditor = false }, content = cancelButtonText)
                    // Save is disabled for a blank draft and stores the trimmed text; for example,
                    // "  abc " is stored as "abc".
                    TextButton({
                        prefix = input.trim()
                        Settings.interfacePrefix = prefix
                        prefixEditor = false
                    }, enabled = input.isNotBlank(), content = saveButtonText)
                }
            }
        }
        // The hide flag also enables the manage row and is passed to the result dialog.
        ListItem(
            headlineContent = hideVpnTitle,
            supportingContent = hideVpnDescription,
            leadingContent = hideVpnIcon,
            trailingContent = { Switch(hide, { hide = it; Settings.hideVpn = it }) },
        )
        // Navigates to the managed list only while hide is on.
        ListItem(
            headlineContent = hideManageTitle, leadingContent = hideManageIcon, trailingContent = hideManageChevron,
            modifier = Modifier.clickable(enabled = hide) { navController.navigate(Routes.PRIVILEGE_MANAGE) },
        )
        ListItem(
            headlineContent = hideTestTitle, leadingContent = hideTestIcon, trailingContent = hideTestChevron,
            supportingContent = failure?.let { { Text(it, color = MaterialTheme.colorScheme.error) } },
            modifier = Modifier.clickable(enabled = !testing.value) {
                // The old failure is cleared first, so a stale message never sits beside a fresh
                // result.
                failure = null
                // The arguments follow testVpnHiding's order: scope, testing, result, editor,
                // context, failure callback, rename, prefix and hide. invoke() starts the test at
                // once.
                QuickSetupActionLambda(scope, testing, resultState, editorState, context, act1<String> { failure = it }, renameState, prefixState, hideState).invoke()
            },
        )
        ListItem(headlineContent = viewLogsTitle, leadingContent = viewLogsIcon, trailingContent = viewLogsChevron, modifier = Modifier.clickable(enabled = module) {})
        ListItem(headlineContent = exportDebugTitle, leadingContent = exportDebugIcon, modifier = Modifier.clickable(enabled = module) {})
        ListItem(headlineContent = restartModuleTitle, leadingContent = restartModuleIcon, modifier = Modifier.clickable(enabled = module) {})
    }
    // The dialog gets the current hide switch, so its note follows the setting as it is when the
    // dialog shows.
    result?.let { DetectionResultDialog(hide, it, act { result = null }, 0) }
}

// Test hiding (QuickSetupActionLambda kind 1): closes the prefix editor, then looks for the VPN off the main thread by
// the interface prefix in use (the stored one while renaming is on, else the plain tun); the result opens its dialog,
// a failure goes to onFailure. Hiding itself is the module's: the dialog tells when it is on without the module.
fun testVpnHiding(
    scope: CoroutineScope, testing: MutableState<Any?>, result: MutableState<Any?>, editor: MutableState<Any?>, context: Context, onFailure: Function1<Any?, Any?>,
    rename: MutableState<Any?>, prefix: MutableState<Any?>, hide: MutableState<Any?>,
): Any {
    // Closing the editor first drops any unsaved prefix draft, so the test uses only the saved
    // prefix.
    editor.value = false
    testing.value = true
    // Example: with rename on and prefix "abc" the test looks for "abc". With rename off, or any
    // value that is not true, it looks for "tun" whatever prefix is stored.
    val interfacePrefix = if (rename.value == true) prefix.value as String else "tun"
    scope.launch {
        // runCatching wraps withContext, so an exception from the IO work is caught here and
        // passed to onFailure instead of being thrown into the scope.
        runCatching { withContext(Dispatchers.IO) { DetectionResult.test(context, interfacePrefix) } }
            .onSuccess { result.value = it }.onFailure { onFailure.invoke(it.message ?: it.toString()) }
        // Reset after either outcome, which re-enables the test row.
        testing.value = false
    }
    return Unit
}

// The hide test's result dialog.
@Composable
fun DetectionResultDialog(hideEnabled: Boolean, result: DetectionResult, onDismiss: Function0<Any?>, flags: Int): Any {
    // Tapping outside and pressing Close both call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss.unit(),
        title = hideTestResultTitle,
        text = DialogLambda(1, result, stringResource(if (result.detected) R.string.privilege_hide_test_detected else R.string.privilege_hide_test_hidden), hideEnabled).asContent(),
        confirmButton = { TextButton(onDismiss.unit(), content = closeButtonText) },
    )
    return Unit
}

// The result's text: the verdict, the signs found, and a note when hiding is on but the module is absent.
@Composable
fun detectionResultContent(hideEnabled: Boolean, result: DetectionResult, verdict: String): Any {
    Column {
        // Error colour when the VPN was detected, primary colour when it stayed hidden.
        Text(verdict, color = if (result.detected) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary)
        // One line per sign; an empty list adds nothing.
        result.signs.forEach { Text(it) }
        // PrivilegedModule.installed is read again here instead of being passed in, so the note
        // follows the module state at draw time.
        if (hideEnabled && !PrivilegedModule.installed) Text(stringResource(R.string.privilege_module_absent))
    }
    return Unit
}
