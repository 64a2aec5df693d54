/*
 * Shows a bottom sheet where a subscription link and an optional name are typed, imported as a
 * remote profile, and the result reloaded and selected through the dashboard view model.
 * VelaQuickSetupSheet holds the link, name, error text and busy flag in remembered states and
 * hands them, with a coroutine scope and two callbacks, through quickSetupBody to Body. The import
 * button runs importAndUse, which sets busy, imports in a coroutine, and on success calls the done
 * callback and then dismiss, or on failure fills the error. Typing in either field and cancelling
 * both clear the error.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.compose.util.invokeComposable
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.act2
import io.nekohasekai.sfa.database.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The quick-setup sheet: a subscription link (and an optional name) imported as a remote profile and
 * selected in one step. Its texts come from VelaQuickSetupI18n.
 */
object VelaQuickSetupSheetKt {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun VelaQuickSetupSheet(viewModel: DashboardViewModel) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Each state is typed Any? and cast where it is read: link and name must always hold a
        // String, error a String or null, and busy a Boolean.
        val link = remember { mutableStateOf<Any?>("") }
        val error = remember { mutableStateOf<Any?>(null) }
        val busy = remember { mutableStateOf<Any?>(false) }
        val name = remember { mutableStateOf<Any?>("") }
        // Every close, whether by cancel, a swipe or a successful import, goes through this one
        // action, which marks the sheet as no longer open in the view model.
        val dismiss = act { viewModel.setQuickSetupOpen(false) }
        // Reloads the profile list and then selects the imported profile; the Boolean, passed as
        // true by importAndUse, is ignored.
        val done = act2<Profile, Boolean> { profile, _ ->
            viewModel.reloadProfiles()
            viewModel.selectProfile(profile)
        }
        ModalBottomSheet(onDismissRequest = { dismiss.invoke() }) {
            // The localized title text is also passed as profileName, the name an imported profile
            // gets when the name field is blank.
            Column(
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                content = VelaQuickSetupSheetLambda(scope, link, error, context, text(context, "快速配置"), busy, name, dismiss, done).asColumnContent(),
            )
        }
    }

    /**
     * Every visible text in the sheet is fetched through this helper with a fixed key and the
     * current context.
     */
    private fun text(context: Context, key: String) = VelaQuickSetupI18n.INSTANCE.text(context, key)

    // The sheet's body (ten parameters: the composer is handed on by hand).
    @JvmStatic
    fun quickSetupBody(
        profileName: String, scope: CoroutineScope, context: Context, onDismiss: Function0<Any?>, onDone: Function2<Any?, Any?, Any?>,
        link: MutableState<Any?>, error: MutableState<Any?>, busy: MutableState<Any?>, name: MutableState<Any?>, column: ColumnScope, composer: Composer, changed: Int,
    ): Any {
        invokeComposable(composer, 0) { Body(profileName, scope, context, onDismiss, onDone, link, error, busy, name) }
        return Unit
    }

    // Title, description, the two fields, the error, and the buttons.
    @Composable
    private fun Body(
        profileName: String, scope: CoroutineScope, context: Context, onDismiss: Function0<Any?>, onDone: Function2<Any?, Any?, Any?>,
        link: MutableState<Any?>, error: MutableState<Any?>, busy: MutableState<Any?>, name: MutableState<Any?>,
    ) {
        QuickSetupContextLambda(context, 0).asContent()()
        QuickSetupContextLambda(context, 1).asContent()()
        // Each field passes its own state and the shared error state to QuickSetupLambda, index 0
        // for the link and 1 for the name; the value is cast back to a String on every
        // composition.
        OutlinedTextField(
            link.value as String, { QuickSetupLambda(link, error, 0).invoke(it) }, Modifier.fillMaxWidth(),
            label = { Text(text(context, "订阅链接")) }, singleLine = true,
        )
        OutlinedTextField(
            name.value as String, { QuickSetupLambda(name, error, 1).invoke(it) }, Modifier.fillMaxWidth(),
            label = { Text(text(context, "配置名称（可选）")) }, singleLine = true,
        )
        (error.value as String?)?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { DashboardActionLambda(11, onDismiss, error).invoke() }, content = DashboardTripleLambda(4, context).asRowContent())
            // Disabled while busy is true, so a second tap cannot start another import until the
            // running one has finished.
            Button(
                onClick = { importAndUse(scope, link, error, context, profileName, busy, name, onDismiss, onDone) },
                enabled = busy.value != true,
                content = GroupQuickSetupLambda(1, busy, context).asRowContent(),
            )
        }
    }

    // Imports the link as a remote profile (named as typed, else profileName), then hands it on and closes.
    @JvmStatic
    fun importAndUse(
        scope: CoroutineScope, link: MutableState<Any?>, error: MutableState<Any?>, context: Context, profileName: String,
        busy: MutableState<Any?>, name: MutableState<Any?>, onDismiss: Function0<Any?>, onDone: Function2<Any?, Any?, Any?>,
    ): Any {
        // busy goes true before the coroutine is launched, so the button is disabled even before
        // the import starts.
        busy.value = true
        scope.launch {
            runCatching {
                // The typed name wins unless it is blank: a name of two spaces falls back to
                // profileName, while " x " is kept with its spaces; only the link is trimmed.
                ProfileImportHandler(context.applicationContext)
                    .importRemote((name.value as String).ifBlank { profileName }, (link.value as String).trim())
            }.onSuccess {
                // The imported profile reaches onDone before onDismiss closes the sheet.
                onDone.invoke(it, true)
                onDismiss.invoke()
            }.onFailure { error.value = it.message ?: it.toString() }
            // Runs after success and failure alike, because runCatching keeps the exception from
            // leaving the coroutine, so busy is not left at true once an import ends.
            busy.value = false
        }
        return Unit
    }

    // The link typed: kept, and the error cleared.
    @JvmStatic
    fun updateLink(link: MutableState<Any?>, error: MutableState<Any?>, text: String): Any {
        // Clearing the error on every edit removes an old failure message as soon as the link
        // changes; importAndUse itself never clears it.
        link.value = text
        error.value = null
        return Unit
    }

    // The name typed: kept, and the error cleared.
    @JvmStatic
    fun updateName(name: MutableState<Any?>, error: MutableState<Any?>, text: String): Any {
        // Same rule as the link: any edit to the name removes a shown error.
        name.value = text
        error.value = null
        return Unit
    }

    @Composable
    @JvmStatic
    fun QuickSetupTitle(context: Context): Any {
        Text(text(context, "快速配置"), style = MaterialTheme.typography.titleLarge)
        return Unit
    }

    @Composable
    @JvmStatic
    fun QuickSetupDescription(context: Context): Any {
        Text(text(context, "粘贴订阅链接，导入后立即使用。"), style = MaterialTheme.typography.bodyMedium)
        return Unit
    }

    // The cancel button's label.
    @Composable
    @JvmStatic
    fun CancelLabel(context: Context, row: RowScope): Any {
        Text(text(context, "取消"))
        return Unit
    }

    // The main button's label, telling when the import runs.
    @Composable
    @JvmStatic
    fun ImportButtonLabel(busy: MutableState<Any?>, context: Context, row: RowScope): Any {
        // busy is compared with true, so false or any other value shows the idle label.
        Text(text(context, if (busy.value == true) "正在导入…" else "导入并使用"))
        return Unit
    }

    // Cancel: the error is cleared and the sheet closes.
    @JvmStatic
    fun cancelQuickSetup(onDismiss: Function0<Any?>, error: MutableState<Any?>): Any {
        error.value = null
        onDismiss.invoke()
        return Unit
    }
}
