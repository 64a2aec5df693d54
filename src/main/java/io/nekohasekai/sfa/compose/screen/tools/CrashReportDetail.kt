/*
 * Shows one crash report, picked by id from CrashReportManager.reports: a top bar with actions and
 * a menu, a header from the report's metadata, a tab for each report file and the text of the
 * shown file. The screen's flags for busy, menu and dialog are MutableState<Any?> holding
 * booleans. They are read with == true, so null counts as false, and they are handed to the
 * helpers that set them. The composables and the CrashReportDetailScreenKt object below provide
 * the menu items, share and delete actions, busy bar, header row and top bar parts, and each takes
 * these same untyped states. Deleting sets busy, runs CrashReportManager.delete in the screen's
 * coroutine scope, and clears busy when it returns.
 */
package io.nekohasekai.sfa.compose.screen.tools

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bg.CrashReport
import io.nekohasekai.sfa.bg.CrashReportFile
import io.nekohasekai.sfa.bg.CrashReportManager
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// One crash report: its exception from the metadata, a tab for each file, share; the menu copies
// the file shown or deletes the report. Opening it marks it read; once it is gone (deleted) the
// screen goes back.
@Composable
fun CrashReportDetailScreen(nav: NavController, id: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val reports by CrashReportManager.reports.collectAsState()
    val report = reports.firstOrNull { it.id == id }
    val busy = remember { mutableStateOf<Any?>(false) }
    val menu = remember { mutableStateOf<Any?>(false) }
    val dialog = remember { mutableStateOf<Any?>(false) }
    // Nothing below runs when the id is absent from the list, whether the report never existed or
    // was just deleted; this branch draws its dispatched content and returns.
    if (report == null) {
        ScreenComposableDispatch(nav, 3).asContent().invoke()
        return
    }
    // Keyed on the id, so the report is marked read once when the screen first shows it, not on
    // every recomposition.
    LaunchedEffect(report.id) { CrashReportManager.markRead(report) }
    // The file list is built again only when the report object changes.
    val files = remember(report) { CrashReportManager.availableFiles(report) }
    // The header data is the file of kind "metadata" parsed as JSON. If there is no such file or
    // its text does not parse, the result is null and the header line is left out. This text is
    // loaded again on each recomposition.
    val metadata = files.firstOrNull { it.kind == "metadata" }
        ?.let { runCatching { JSONObject(CrashReportManager.loadFileContent(it)) }.getOrNull() }
    var tab by remember { mutableIntStateOf(0) }
    // tab is clamped so that a shorter file list cannot index past its end: tab 2 with two files
    // shows index 1. With no files, lastIndex is -1, getOrNull gives null, and the no-files branch
    // is drawn.
    val file = files.getOrNull(tab.coerceAtMost(files.lastIndex))
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenComposableDispatch(nav, 1).asContent().invoke()
            Box(Modifier.weight(1f)) { ScreenComposableDispatch(nav, 0).asContent().invoke() }
            ReportDetailTripleLambda(busy.value == true, report, scope, context, nav, busy, menu, dialog, 0).asRowContent().invoke(this)
            Box {
                ToolsComposableDispatch1(menu, 0).asContent().invoke()
                DropdownMenu(menu.value == true, { ScreenNullaryDispatch(menu, 1).invoke() }) {
                    // Copy is offered only while a file is shown, and it carries that file's text
                    // as loaded when the menu composes.
                    if (file != null) ReportDetailActionLambda(menu, nav, CrashReportManager.loadFileContent(file), 0).asColumnContent().invoke(this)
                    ReportDetailStateLambda(dialog, 1).asColumnContent().invoke(this)
                }
            }
        }
        ReportDetailStateLambda(busy, 0).asColumnContent().invoke(this)
        metadata?.let {
            // The header joins the metadata keys "exception" and "message" with ": ", and formats
            // the report date in the default locale's date-and-time style.
            JsonKeyLambda(it, 0).let { value ->
                ReportDetailComposableLambda(nav, "${value("exception")}: ${value("message")}", DateFormat.getDateTimeInstance().format(report.date), 0, 0)
                    .asContent().invoke()
            }
        }
        if (file == null) {
            ScreenComposableDispatch(nav, 2).asContent().invoke()
        } else {
            TabRow(tab) {
                files.forEachIndexed { i, it ->
                    Tab(tab == i, { tab = i }, text = { Text(it.displayName) }, icon = ReportComposableLambda(fileIcon(it.kind), 0).asContent())
                }
            }
            // Only the shown file's text is composed; switching tabs replaces it.
            ReportComposableDispatch(0, file).asContent().invoke()
        }
    }
}

// A report file's tab icon: the metadata, or a text of lines.
fun fileIcon(kind: String): ImageVector = if (kind == "metadata") Icons.Default.Info else Icons.AutoMirrored.Filled.List

// The parts both report screens (crash and OOM) show alike.
@Composable
fun reportMenuButton(toggle: () -> Any?): Any {
    IconButton({ toggle() }) { Icon(Icons.Default.MoreVert, stringResource(R.string.more)) }
    return Unit
}

// Copies the file shown to the clipboard.
@Composable
fun copyItem(menu: MutableState<Any?>, text: String): Any {
    val clipboard = LocalClipboardManager.current
    // The text is fixed when the item composes; a click copies it and then closes the menu.
    DropdownMenuItem({ Text(stringResource(R.string.per_app_proxy_action_copy)) }, { clipboard.setText(AnnotatedString(text)); setState(menu, false) })
    return Unit
}

// Asks to delete the report.
@Composable
fun deleteItem(dialog: MutableState<Any?>): Any {
    // This only opens the confirmation; nothing is deleted until the confirm button in
    // reportActions is pressed.
    DropdownMenuItem({ Text(stringResource(R.string.delete)) }, { setState(dialog, true) })
    return Unit
}

/**
 * The bar shows only while busy holds exactly true; false or null show nothing.
 */
@Composable
fun busyBar(busy: MutableState<Any?>): Any {
    if (busy.value == true) LinearProgressIndicator(Modifier.fillMaxWidth())
    return Unit
}

/**
 * The two Text calls go straight into the caller's layout, because this adds no container of its
 * own.
 */
@Composable
fun infoRow(title: String, subtitle: String): Any {
    Text(title, style = MaterialTheme.typography.titleMedium)
    Text(subtitle, style = MaterialTheme.typography.bodySmall)
    return Unit
}

/**
 * Closes the dialog and leaves the report untouched.
 */
@Composable
fun cancelButton(dialog: MutableState<Any?>): Any {
    TextButton({ setState(dialog, false) }) { Text(stringResource(R.string.cancel)) }
    return Unit
}

// Share (disabled while busy), and the delete confirmation: confirm runs the delete.
@Composable
fun reportActions(busy: Boolean, share: Function0<Any?>, delete: Function0<Any?>, dialog: MutableState<Any?>, cancel: Function2<Any?, Any?, Any?>): Any {
    // Share is disabled while busy, so it cannot start during a delete.
    TextButton({ share.invoke() }, enabled = !busy) { Text(stringResource(R.string.share)) }
    // The dialog exists only while dialog holds true. Confirm clears the flag first and then calls
    // delete. Dismissing by tapping outside or pressing back behaves like cancel.
    if (dialog.value == true) {
        AlertDialog(
            onDismissRequest = { setState(dialog, false) },
            text = { Text(stringResource(R.string.delete_report_confirm)) },
            confirmButton = { TextButton({ setState(dialog, false); delete.invoke() }) { Text(stringResource(R.string.ok)) } },
            dismissButton = cancel.asContent(),
        )
    }
    return Unit
}

// Leaves a report that is not (or no longer) there.
@Composable
fun leaveMissingReport(nav: NavController): Any {
    // Keyed on Unit, so navigateUp runs once while this content stays composed, not on every
    // recomposition.
    LaunchedEffect(Unit) { nav.navigateUp() }
    return Unit
}

// The members the tools dispatchers call as CrashReportDetailScreenKt (the OOM report screen has
// members of the same names and forms, so they live in an object).
object CrashReportDetailScreenKt {
    // The value of a key of the report's metadata, empty when it has none.
    @JvmStatic
    fun jsonValue(json: JSONObject, key: String): Any = json.optString(key)

    // One report file's text.
    @Composable
    @JvmStatic
    fun fileContent(file: CrashReportFile): Any {
        // The text is loaded once per file and kept across recompositions, and it scrolls
        // vertically on its own.
        val text = remember(file) { CrashReportManager.loadFileContent(file) }
        Text(text, Modifier.verticalScroll(rememberScrollState()))
        return Unit
    }

    // Hands the report's files as text to the share sheet.
    @JvmStatic
    fun shareReport(state: MutableState<Any?>, report: CrashReport, scope: CoroutineScope, context: Context): Any {
        // Each file becomes its display name, a newline and its text, with a blank line between
        // files. All of them are read on the calling thread before the intent is built.
        val text = CrashReportManager.availableFiles(report)
            .joinToString("\n\n") { "${it.displayName}\n${CrashReportManager.loadFileContent(it)}" }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an Activity;
        // the chooser has no title.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return Unit
    }

    // Deletes the report in the scope; the state is true while it runs.
    @JvmStatic
    fun deleteReport(state: MutableState<Any?>, report: CrashReport, scope: CoroutineScope, context: Context): Any {
        // busy turns true before the coroutine starts, so share is disabled at once, and turns
        // false only after delete returns.
        state.value = true
        scope.launch {
            CrashReportManager.delete(report)
            state.value = false
        }
        return Unit
    }

    /**
     * The tab icon, with no content description.
     */
    @Composable
    @JvmStatic
    fun tabContent(icon: ImageVector): Any {
        Icon(icon, null)
        return Unit
    }

    /**
     * Forwards to copyItem; nav and scope are not used.
     */
    @Composable
    @JvmStatic
    fun copyMenuItem(menu: MutableState<Any?>, nav: NavController, text: String, scope: ColumnScope): Any = copyItem(menu, text)

    /**
     * Forwards to infoRow; nav and index are not used.
     */
    @Composable
    @JvmStatic
    fun infoRowContent(nav: NavController, title: String, subtitle: String, index: Int): Any = infoRow(title, subtitle)

    @Composable
    @JvmStatic
    fun busyIndicator(busy: MutableState<Any?>, scope: ColumnScope): Any = busyBar(busy)

    @Composable
    @JvmStatic
    fun deleteMenuItem(dialog: MutableState<Any?>, scope: ColumnScope): Any = deleteItem(dialog)

    // Share, and the delete confirmation, whose confirm deletes the report (busy meanwhile).
    @Composable
    @JvmStatic
    fun shareAndDeleteActions(
        busy: Boolean, report: CrashReport, scope: CoroutineScope, context: Context, nav: NavController,
        busyState: MutableState<Any?>, menu: MutableState<Any?>, dialog: MutableState<Any?>, row: RowScope,
    ): Any = reportActions(
        busy, CrashReportNullaryLambda(busyState, report, scope, context, 0), CrashReportNullaryLambda(busyState, report, scope, context, 1),
        dialog, ToolsComposableDispatch1(dialog, 1),
    )

    @Composable
    @JvmStatic
    fun topBarTitle(nav: NavController): Any = screenTitle(R.string.crash_report)

    @Composable
    @JvmStatic
    fun navigationIcon(nav: NavController): Any = backButton(nav)

    @Composable
    @JvmStatic
    fun emptyContent(nav: NavController): Any = screenTitle(R.string.report_no_files)

    @Composable
    @JvmStatic
    fun missingReportContent(nav: NavController): Any = leaveMissingReport(nav)

    /**
     * Any value but true, null included, counts as closed, so toggling from null opens the menu.
     */
    @JvmStatic
    fun toggleMenu(menu: MutableState<Any?>): Any = setState(menu, menu.value != true)

    @JvmStatic
    fun dismissMenu(menu: MutableState<Any?>): Any = setState(menu, false)

    @Composable
    @JvmStatic
    fun menuButton(menu: MutableState<Any?>): Any = reportMenuButton(ScreenNullaryDispatch(menu, 0))

    @Composable
    @JvmStatic
    fun cancelDeleteButton(dialog: MutableState<Any?>): Any = cancelButton(dialog)
}
