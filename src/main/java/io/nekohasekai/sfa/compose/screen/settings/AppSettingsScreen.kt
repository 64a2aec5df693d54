/*
 * Shows the app settings: a theme row with its choice dialog, followed by the update rows. The
 * update state (checking, update, noUpdate, error and autoCheck) is created in AppSettingsScreen
 * and passed on as untyped MutableState<Any?> values. UpdateCheckRows and checkForUpdateNow take
 * these states and cast them back to Boolean, UpdateInfo or String. Theme and automatic-check
 * changes are written to Settings at once. A check sets checking, clears the old outcome, runs on
 * the IO dispatcher and then stores exactly one of three outcomes.
 */
package io.nekohasekai.sfa.compose.screen.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material.icons.outlined.Update
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.ImportLambda
import io.nekohasekai.sfa.compose.ProfileImportAction
import io.nekohasekai.sfa.compose.component.UpdateDialog
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.unit
import io.nekohasekai.sfa.database.Settings
import io.nekohasekai.sfa.update.UpdateChecker
import io.nekohasekai.sfa.update.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The order of this list is the order of the choices in the theme dialog.
 */
private val themes = listOf(Settings.THEME_SYSTEM, Settings.THEME_LIGHT, Settings.THEME_DARK)

// App settings: the theme, the automatic update check and a check now.
@Composable
fun AppSettingsScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read from Settings once on first composition; every later change is written both here and to
    // Settings.
    var theme by remember { mutableStateOf(Settings.theme) }
    var themeDialog by remember { mutableStateOf(false) }
    // These states are untyped, but their readers cast them, so checking, noUpdate and autoCheck
    // must hold a Boolean. error must hold a String or null, and update an UpdateInfo or null.
    val checking = remember { mutableStateOf<Any?>(false) }
    val update = remember { mutableStateOf<Any?>(null) }
    val noUpdate = remember { mutableStateOf<Any?>(false) }
    val error = remember { mutableStateOf<Any?>(null) }
    val autoCheck = remember { mutableStateOf<Any?>(Settings.checkUpdateEnabled) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        SettingsRow(
            stringResource(R.string.theme), Icons.Outlined.Palette,
            supporting = { Text(themeLabel(theme)) },
            onClick = { themeDialog = true },
        )
        ImportLambda(scope, checking, update, context, noUpdate, error, autoCheck).asContent()()
    }
    if (themeDialog) {
        // An explicit Function1 is needed because ThemeChoiceDialog takes untyped callbacks.
        // Choosing a theme keeps it in state, writes it to Settings and closes the dialog.
        ThemeChoiceDialog(theme, themes, object : Function1<Any?, Any?> {
            override fun invoke(p1: Any?): Any {
                theme = p1 as String
                Settings.theme = theme
                themeDialog = false
                return Unit
            }
        }, act { themeDialog = false }, 0)
    }
}

@Composable
private fun themeLabel(theme: String) = stringResource(
    when (theme) {
        Settings.THEME_LIGHT -> R.string.theme_light
        Settings.THEME_DARK -> R.string.theme_dark
        else -> R.string.theme_system
    },
)

// The list-choice dialog: the options with the selected one marked; choosing one hands it to onSelect.
@Composable
fun ThemeChoiceDialog(selected: String, options: List<*>, onSelect: Function1<Any?, Any?>, onDismiss: Function0<Any?>, flags: Int): Any {
    // Tapping outside and pressing Cancel both call onDismiss. There is no confirm step: a pick
    // takes effect at once through onSelect.
    AlertDialog(
        onDismissRequest = { onDismiss.invoke() },
        title = { Text(stringResource(R.string.theme)) },
        text = {
            Column {
                // Each option is cast to String for its label and compared with selected by
                // equality, so the options must be Strings.
                options.forEach { option ->
                    ListItem(
                        headlineContent = { Text(themeLabel(option as String)) },
                        leadingContent = { RadioButton(option == selected, null) },
                        modifier = Modifier.selectable(option == selected) { onSelect.invoke(option) },
                    )
                }
            }
        },
        confirmButton = { TextButton({ onDismiss.invoke() }) { Text(stringResource(R.string.cancel)) } },
    )
    return Unit
}

// The update rows: the automatic check (stored), the check now with its outcome, and the update dialog.
@Composable
fun UpdateCheckRows(scope: CoroutineScope, context: Context, checking: MutableState<Any?>, update: MutableState<Any?>, noUpdate: MutableState<Any?>, error: MutableState<Any?>, autoCheck: MutableState<Any?>): Any {
    // A tap flips the state and writes the new value to Settings in the same step.
    SettingsRow(stringResource(R.string.check_update_automatic), Icons.Outlined.Update, checked = autoCheck.value as Boolean, onClick = {
        autoCheck.value = !(autoCheck.value as Boolean)
        Settings.checkUpdateEnabled = autoCheck.value as Boolean
    })
    // Priority runs checking text, then the no-update text, then the error. With all three false
    // or null the status is null, and the row shows no supporting line.
    val status = when {
        checking.value as Boolean -> stringResource(R.string.checking_update)
        noUpdate.value as Boolean -> stringResource(R.string.no_updates_available)
        else -> error.value as String?
    }
    // Disabled while checking is true, so a second check cannot start before the first one
    // finishes.
    SettingsRow(
        stringResource(R.string.check_update), Icons.Outlined.SystemUpdate,
        supporting = status?.let { { Text(it) } },
        enabled = !(checking.value as Boolean),
        onClick = ProfileImportAction(scope, checking, update, context, noUpdate, error, autoCheck).unit(),
    )
    (update.value as UpdateInfo?)?.let { info ->
        UpdateDialog(info, onDismiss = { update.value = null }, onUpdate = {
            update.value = null
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        })
    }
    return Unit
}

// Check now: asks the chosen F-Droid mirror, then shows the newer release, "no newer version" or the error.
fun checkForUpdateNow(scope: CoroutineScope, checking: MutableState<Any?>, update: MutableState<Any?>, context: Context, noUpdate: MutableState<Any?>, error: MutableState<Any?>, autoCheck: MutableState<Any?>): Any {
    // Before launching, checking is turned on and the previous no-update and error outcomes are
    // cleared, so the status shows only the checking text. A pending update is left as it is.
    checking.value = true
    noUpdate.value = false
    error.value = null
    scope.launch {
        // runCatching sits inside withContext, so a failing check comes back as a Result instead
        // of being thrown into scope. The rest of the coroutine resumes in scope's context.
        val result = withContext(Dispatchers.IO) { runCatching { UpdateChecker.check(context) } }
        // Cleared before the outcome is set, for success and failure alike, which re-enables the
        // row.
        checking.value = false
        // A null result means no newer release and sets noUpdate; a non-null UpdateInfo goes into
        // update, which opens UpdateDialog.
        result.onSuccess { if (it == null) noUpdate.value = true else update.value = it }
            .onFailure { error.value = it.message ?: it.toString() }
    }
    return Unit
}
