package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bg.CrashReport
import io.nekohasekai.sfa.bg.CrashReportManager
import io.nekohasekai.sfa.compose.util.asContent
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The crash reports destination: the reports the manager finds, newest first; a row opens one.
@Composable
fun CrashReportListScreen(nav: NavController) {
    val scope = rememberCoroutineScope()
    val refreshing = remember { mutableStateOf<Any?>(true) }
    val reports by CrashReportManager.reports.collectAsState()
    LaunchedEffect(Unit) { ReportListNullaryLambda(scope, refreshing, 0).invoke() }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenComposableDispatch(nav, 4).asContent().invoke()
            screenTitle(R.string.crash_reports)
        }
        if (!(refreshing.value as Boolean) && reports.isEmpty()) Text(stringResource(R.string.crash_reports_empty))
        reports.forEach { report ->
            Column(Modifier.fillMaxWidth().clickable { nav.navigate("tools/crash_reports/${report.id}") }.padding(16.dp)) {
                ReportComposableDispatch(1, report).asContent().invoke()
            }
        }
    }
}

// The members the tools dispatchers call as CrashReportListScreenKt (other tool screens have members
// of the same names and forms, so they live in an object).
object CrashReportListScreenKt {
    // Reloads the reports in the scope; the state is true while it runs.
    @JvmStatic
    fun refreshReports(scope: CoroutineScope, state: MutableState<Any?>): Any {
        state.value = true
        scope.launch {
            CrashReportManager.refresh()
            state.value = false
        }
        return Unit
    }

    // One list row: when the report was written, and whether it was opened.
    @Composable
    @JvmStatic
    fun reportItemContent(report: CrashReport): Any {
        Text(DateFormat.getDateTimeInstance().format(report.date), style = MaterialTheme.typography.titleMedium)
        if (!report.isRead) Text(stringResource(R.string.crash_report_unread))
        return Unit
    }

    @Composable
    @JvmStatic
    fun navigationIcon(nav: NavController): Any = backButton(nav)

    @JvmStatic
    fun dismissDialog(dialog: MutableState<Any?>): Any = setState(dialog, false)
}
