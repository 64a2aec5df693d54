/*
 * Shows one OOM report, looked up by id in OOMReport.list(), with the report's time as a subtitle,
 * a summary from its metadata file and a tab for each of its files. When no report matches, or its
 * directory is gone while no delete is under way, other content replaces the whole screen. The tab
 * index picks the file whose text is shown and which the menu can copy. Deleting sets a busy flag,
 * removes the directory on the IO dispatcher and clears the flag, after which the first check of
 * the screen finds the directory missing.
 */
package io.nekohasekai.sfa.compose.screen.tools

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bg.OOMReport
import io.nekohasekai.sfa.bg.OOMReportFile
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// One OOM report: memory and threads from its metadata, a tab for each file, share; the menu copies
// the file shown or deletes the report, after which the screen goes back.
@Composable
fun OOMReportDetailScreen(nav: NavController, id: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on id, so the report list is read once per id rather than on every recomposition; null
    // when no report has that id.
    val report = remember(id) { OOMReport.list().firstOrNull { it.id == id } }
    val busy = remember { mutableStateOf<Any?>(false) }
    val menu = remember { mutableStateOf<Any?>(false) }
    val dialog = remember { mutableStateOf<Any?>(false) }
    // While busy is true the directory check is skipped, so the screen stays up during a delete.
    // Once busy is back to false and the directory is gone, the missing-report content is shown
    // and composition returns early.
    if (report == null || busy.value == false && !report.directory.exists()) {
        ScreenComposableDispatch(nav, 10).asContent().invoke()
        return
    }
    // Formatted once per report with the default locale's date and time style.
    val title = remember(report) { mutableStateOf<Any?>(DateFormat.getDateTimeInstance().format(report.date)) }
    val files = remember(report) { report.files }
    // Null when there is no file of kind "metadata" or its text is not valid JSON; in both cases
    // no summary is composed.
    val metadata = files.firstOrNull { it.kind == "metadata" }?.let { runCatching { JSONObject(it.content()) }.getOrNull() }
    var tab by remember { mutableIntStateOf(0) }
    // The index is clamped to the last file: with 3 files and tab 5 it shows index 2. With no
    // files lastIndex is -1, getOrNull gives null, and the no-files content is shown.
    val file = files.getOrNull(tab.coerceAtMost(files.lastIndex))
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenComposableDispatch(nav, 8).asContent().invoke()
            Column(Modifier.weight(1f)) {
                ScreenComposableDispatch(nav, 7).asContent().invoke()
                ToolsComposableDispatch1(title, 5).asContent().invoke()
            }
            ReportDetailTripleLambda(busy.value == true, report, scope, context, nav, busy, menu, dialog, 1).asRowContent().invoke(this)
            Box {
                ToolsComposableDispatch1(menu, 3).asContent().invoke()
                DropdownMenu(menu.value == true, { ScreenNullaryDispatch(menu, 8).invoke() }) {
                    // The copy item appears only when a file is shown and copies that file's text.
                    if (file != null) ReportDetailActionLambda(menu, nav, file.content(), 1).asColumnContent().invoke(this)
                    ReportDetailStateLambda(dialog, 3).asColumnContent().invoke(this)
                }
            }
        }
        ReportDetailStateLambda(busy, 2).asColumnContent().invoke(this)
        metadata?.let {
            // memory and goroutines fill the summary string; reason is passed on as its own text.
            JsonKeyLambda(it, 1).let { value ->
                ReportDetailComposableLambda(nav, stringResource(R.string.oom_report_summary, value("memory"), value("goroutines")), value("reason").toString(), 0, 1)
                    .asContent().invoke()
            }
        }
        if (file == null) {
            ScreenComposableDispatch(nav, 9).asContent().invoke()
        } else {
            TabRow(tab) {
                // One tab per file, labelled with its display name and given an icon chosen from
                // its kind.
                files.forEachIndexed { i, it ->
                    Tab(tab == i, { tab = i }, text = { Text(it.displayName) }, icon = ReportComposableLambda(fileIcon(it.kind), 1).asContent())
                }
            }
            ReportComposableDispatch(3, file).asContent().invoke()
        }
    }
}

// The members the tools dispatchers call as OOMReportDetailScreenKt (their crash report twins of
// the same form are in CrashReportDetailScreenKt, with the parts both show alike).
object OOMReportDetailScreenKt {
    // The value of a key of the report's metadata, empty when it has none.
    @JvmStatic
    fun jsonValue(json: JSONObject, key: String): Any = json.optString(key)

    // One report file's text.
    @Composable
    @JvmStatic
    fun fileContent(file: OOMReportFile): Any {
        // The text is read once per file instead of on each recomposition; the scroll lets long
        // text be read in full.
        val text = remember(file) { file.content() }
        Text(text, Modifier.verticalScroll(rememberScrollState()))
        return Unit
    }

    // Hands the report's files as text to the share sheet.
    @JvmStatic
    fun shareReport(state: MutableState<Any?>, report: OOMReport, scope: CoroutineScope, context: Context): Any {
        // Files "a" holding "x" and "b" holding "y" give "a\nx\n\nb\ny".
        val text = report.files.joinToString("\n\n") { "${it.displayName}\n${it.content()}" }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an activity; the
        // chooser has no title.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return Unit
    }

    // Deletes the report in the scope; the state is true while it runs.
    @JvmStatic
    fun deleteReport(state: MutableState<Any?>, report: OOMReport, scope: CoroutineScope, context: Context): Any {
        // Busy is set before the coroutine starts, so the screen does not treat the report as
        // missing partway through the delete.
        state.value = true
        scope.launch {
            // The deletion runs on the IO dispatcher; busy is cleared afterwards whether or not
            // every file was removed.
            withContext(Dispatchers.IO) { report.directory.deleteRecursively() }
            state.value = false
        }
        return Unit
    }

    @Composable
    @JvmStatic
    fun tabContent(icon: ImageVector): Any = CrashReportDetailScreenKt.tabContent(icon)

    @Composable
    @JvmStatic
    fun copyMenuItem(menu: MutableState<Any?>, nav: NavController, text: String, scope: ColumnScope): Any = copyItem(menu, text)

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
        busy: Boolean, report: OOMReport, scope: CoroutineScope, context: Context, nav: NavController,
        busyState: MutableState<Any?>, menu: MutableState<Any?>, dialog: MutableState<Any?>, row: RowScope,
    ): Any = reportActions(
        busy, OOMReportNullaryLambda(busyState, report, scope, context, 0), OOMReportNullaryLambda(busyState, report, scope, context, 1),
        dialog, ToolsComposableDispatch1(dialog, 4),
    )

    @Composable
    @JvmStatic
    fun topBarTitle(nav: NavController): Any = screenTitle(R.string.oom_report)

    // The report's time, under the title.
    @Composable
    @JvmStatic
    fun reportTimeSubtitle(title: MutableState<Any?>): Any {
        // Shows whatever the state holds, as text.
        Text(title.value.toString())
        return Unit
    }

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
     * Anything other than true counts as closed, so a null or false menu opens and a true one
     * closes.
     */
    @JvmStatic
    fun toggleMenu(menu: MutableState<Any?>): Any = setState(menu, menu.value != true)

    @JvmStatic
    fun dismissMenu(menu: MutableState<Any?>): Any = setState(menu, false)

    @Composable
    @JvmStatic
    fun menuButton(menu: MutableState<Any?>): Any = reportMenuButton(ScreenNullaryDispatch(menu, 7))

    @Composable
    @JvmStatic
    fun cancelDeleteButton(dialog: MutableState<Any?>): Any = cancelButton(dialog)
}
