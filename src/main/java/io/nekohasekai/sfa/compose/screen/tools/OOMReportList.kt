/*
 * Lists the OOM reports, loaded on the IO dispatcher into a state that stays null until the first
 * load ends, with a separate count that drives the empty message. The menu items only set which
 * dialog is open; the dialog's OK button reads that choice, closes the dialog and runs the action
 * on the IO dispatcher. The action either triggers a report or deletes all, then runs the list's
 * reload dispatch. Triggering is offered only while the service status from the activity's
 * dashboard view model is Started, and a row navigates to that report's detail route.
 */
package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bg.OOMReport
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.compose.vela.act1
import io.nekohasekai.sfa.constant.Status
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The OOM reports destination: its menu triggers one from the running core or deletes all, each
// after a confirmation; a row opens one.
@Composable
fun OOMReportListScreen(nav: NavController) {
    // The cast requires the screen to be hosted in MainActivity; any other host makes it throw
    // ClassCastException.
    val activity = LocalContext.current as MainActivity
    // Collected, so the trigger item's enabled state follows the service status as it changes.
    val status = activity.dashboardViewModel.uiState.collectAsState().value.serviceStatus
    val scope = rememberCoroutineScope()
    // null until the first load ends; count is -1 until then.
    val reports = remember { mutableStateOf<Any?>(null) }
    // Kept apart from the list so the empty message waits for a load: -1 while loading shows
    // nothing; a loaded empty list sets 0 and shows the message.
    val count = remember { mutableIntStateOf(-1) }
    val menu = remember { mutableStateOf<Any?>(false) }
    val dialog = remember { mutableStateOf<Any?>(null) }
    // Runs once when the screen enters composition.
    LaunchedEffect(Unit) { ReportListNullaryLambda(scope, reports, 1).invoke() }
    // Null before the first load ends; the cast is unchecked.
    @Suppress("UNCHECKED_CAST") val list = reports.value as List<OOMReport>?
    LaunchedEffect(list?.size) { if (list != null) count.intValue = list.size }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenComposableDispatch(nav, 11).asContent().invoke()
            Box(Modifier.weight(1f)) { screenTitle(R.string.oom_reports) }
            Box {
                reportMenuButton(ScreenNullaryDispatch(menu, 9))
                DropdownMenu(menu.value == true, { ScreenNullaryDispatch(menu, 10).invoke() }) {
                    OOMListTripleLambda(status, scope, menu, dialog, reports).asColumnContent().invoke(this)
                }
            }
            OOMListTripleLambda(dialog, status, scope, menu, reports).asRowContent().invoke(this)
        }
        Box(Modifier.padding(16.dp)) { ReportComposableDispatch(5, count).asContent().invoke() }
        // orEmpty shows no rows until the reports have loaded.
        list.orEmpty().forEach { report ->
            Column(Modifier.fillMaxWidth().clickable { nav.navigate("tools/oom_reports/${report.id}") }.padding(16.dp)) {
                ReportComposableDispatch(4, report).asContent().invoke()
            }
        }
    }
}

// The members the tools dispatchers call as OOMReportListScreenKt (CrashReportListScreenKt has
// members of the same forms, so they live in an object). The dialog state holds the open dialog's
// action (R.string.oom_trigger or R.string.delete_all), null while none is open.
object OOMReportListScreenKt {
    // Reloads the reports in the scope into the state.
    @JvmStatic
    fun refreshReports(scope: CoroutineScope, state: MutableState<Any?>): Any {
        // OOMReport.list() runs on the IO dispatcher; its result is assigned back on the scope's
        // dispatcher.
        scope.launch { state.value = withContext(Dispatchers.IO) { OOMReport.list() } }
        return Unit
    }

    // One list row: when the report was written.
    @Composable
    @JvmStatic
    fun reportItemContent(report: OOMReport): Any {
        Text(DateFormat.getDateTimeInstance().format(report.date), style = MaterialTheme.typography.titleMedium)
        return Unit
    }

    // Once loaded, says when there are no reports.
    @Composable
    @JvmStatic
    fun noReportsText(count: MutableIntState): Any {
        // Only an exact 0 shows the message, so the -1 held while loading shows nothing.
        if (count.intValue == 0) Text(stringResource(R.string.oom_reports_empty))
        return Unit
    }

    @Composable
    @JvmStatic
    fun navigationIcon(nav: NavController): Any = backButton(nav)

    @JvmStatic
    fun openMenu(menu: MutableState<Any?>): Any = setState(menu, true)

    @JvmStatic
    fun closeMenu(menu: MutableState<Any?>): Any = setState(menu, false)

    @JvmStatic
    fun openDeleteDialog(dialog: MutableState<Any?>): Any = setState(dialog, R.string.delete_all)

    @JvmStatic
    fun closeDeleteDialog(dialog: MutableState<Any?>): Any = setState(dialog, null)

    @JvmStatic
    fun openTriggerDialog(dialog: MutableState<Any?>): Any = setState(dialog, R.string.oom_trigger)

    @JvmStatic
    fun closeTriggerDialog(dialog: MutableState<Any?>): Any = setState(dialog, null)

    /**
     * The dispatch kind depends on the held action: R.string.oom_trigger takes one, and any other
     * value, delete_all included, takes the other.
     */
    private fun closeDialog(dialog: MutableState<Any?>) = ScreenNullaryDispatch(dialog, if (dialog.value == R.string.oom_trigger) 14 else 12).invoke()

    // The menu: trigger a report (the core must run), delete all (when there are some).
    @Composable
    @JvmStatic
    fun menuItems(status: Status, scope: CoroutineScope, menu: MutableState<Any?>, dialog: MutableState<Any?>, reports: State<Any?>, column: ColumnScope): Any {
        // Trigger is enabled only while the status is Status.Started.
        DropdownMenuItem({ Text(stringResource(R.string.oom_trigger)) }, { ScreenNullaryDispatch(menu, 10).invoke(); ScreenNullaryDispatch(dialog, 13).invoke() }, enabled = status == Status.Started)
        DropdownMenuItem(
            { Text(stringResource(R.string.delete_all)) }, { ScreenNullaryDispatch(menu, 10).invoke(); ScreenNullaryDispatch(dialog, 11).invoke() },
            enabled = !(reports.value as List<*>?).isNullOrEmpty(),
        )
        return Unit
    }

    // The open dialog's question.
    @Composable
    @JvmStatic
    fun dialogQuestion(dialog: MutableState<Any?>): Any {
        Text(stringResource(if (dialog.value == R.string.oom_trigger) R.string.oom_trigger_confirm else R.string.oom_delete_all_confirm))
        return Unit
    }

    // The open dialog: its confirm writes a report or deletes them all, then the list reloads.
    @Composable
    @JvmStatic
    fun confirmDialog(dialog: MutableState<Any?>, status: Status, scope: CoroutineScope, menu: MutableState<Any?>, reports: State<Any?>, row: RowScope): Any {
        // With no action held, no dialog is composed.
        if (dialog.value == null) return Unit
        val action = act1<Int> {
            // The action receives the held value: R.string.oom_trigger writes a report, and any
            // other value deletes them all.
            if (it == R.string.oom_trigger) OOMReport.trigger() else OOMReport.deleteAll()
            ReportListNullaryLambda(scope, reports as MutableState<Any?>, 1).invoke()
        }
        AlertDialog(
            onDismissRequest = { closeDialog(dialog) },
            text = ToolsComposableDispatch1(dialog, 6).asContent(),
            confirmButton = OOMListComposableLambda(scope, dialog, action, 0).asContent(),
            dismissButton = OOMListComposableLambda(scope, dialog, action, 1).asContent(),
        )
        return Unit
    }

    // Closes the dialog and runs its action in the scope.
    @Composable
    @JvmStatic
    fun confirmButton(scope: CoroutineScope, action: Function1<Any?, Any?>, dialog: MutableState<Any?>): Any {
        TextButton({
            // Read before closing, so the action still gets the chosen value after the dialog is
            // closed.
            val chosen = dialog.value
            closeDialog(dialog)
            // The action, which includes the reload dispatch, runs on the IO dispatcher, off the
            // main thread.
            scope.launch { withContext(Dispatchers.IO) { action.invoke(chosen) } }
        }) { Text(stringResource(R.string.ok)) }
        return Unit
    }

    @Composable
    @JvmStatic
    fun dismissButton(scope: CoroutineScope, action: Function1<Any?, Any?>, dialog: MutableState<Any?>): Any {
        // Cancel only closes the dialog; the action is not run.
        TextButton({ closeDialog(dialog) }) { Text(stringResource(R.string.cancel)) }
        return Unit
    }
}
