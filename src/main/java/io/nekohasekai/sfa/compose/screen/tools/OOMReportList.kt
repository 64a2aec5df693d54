package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bg.OOMReport
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.constant.Status
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The OOM reports destination: trigger one from the running core, delete all, open one.
@Composable
fun OOMReportListScreen(nav: k6.l_2) {
    val activity = LocalContext.current as MainActivity
    val status = activity.dashboardViewModel.uiState.collectAsState().value.serviceStatus
    val scope = nd.z_2.of(rememberCoroutineScope())
    val reports = remember { g2.i1.of(mutableStateOf(emptyList<OOMReport>())) }
    val dialog = remember { mutableStateOf<Int?>(null) }
    LaunchedEffect(Unit) { ReportListNullaryLambda(scope, reports, 1).invoke() }
    @Suppress("UNCHECKED_CAST") val list = reports.value as List<OOMReport>
    Column {
        Row {
            TextButton(onClick = { dialog.value = R.string.oom_trigger }, enabled = status == Status.Started) { Text(stringResource(R.string.oom_trigger)) }
            TextButton(onClick = { dialog.value = R.string.delete_all }, enabled = list.isNotEmpty()) { Text(stringResource(R.string.delete_all)) }
        }
        if (list.isEmpty()) Text(stringResource(R.string.oom_reports_empty), Modifier.padding(16.dp))
        list.forEach { report ->
            Column(Modifier.fillMaxWidth().clickable { nav.real.navigate("tools/oom_reports/${report.id}") }.padding(16.dp)) {
                OOMReportListScreenKt.reportItemContent(report)
            }
        }
    }
    dialog.value?.let { action ->
        AlertDialog(
            onDismissRequest = { dialog.value = null },
            text = { Text(stringResource(if (action == R.string.oom_trigger) R.string.oom_trigger_confirm else R.string.oom_delete_all_confirm)) },
            confirmButton = {
                TextButton(onClick = {
                    dialog.value = null
                    scope.launch {
                        withContext(Dispatchers.IO) { if (action == R.string.oom_trigger) OOMReport.trigger() else OOMReport.deleteAll() }
                        ReportListNullaryLambda(scope, reports, 1).invoke()
                    }
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { dialog.value = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

// The members the tools dispatchers call as OOMReportListScreenKt (CrashReportListScreenKt has a
// refreshReports of the same form, so they live in an object).
object OOMReportListScreenKt {
    // Reloads the reports in the scope into the state.
    @JvmStatic
    fun refreshReports(scope: nd.z_2, state: g2.i1): mc.x_2 {
        scope.launch { state.value = withContext(Dispatchers.IO) { OOMReport.list() } }
        return mc.x_2.a
    }

    // One list row: when the report was written.
    @Composable
    @JvmStatic
    fun reportItemContent(report: OOMReport): mc.x_2 {
        Text(DateFormat.getDateTimeInstance().format(report.date), style = MaterialTheme.typography.titleMedium)
        return mc.x_2.a
    }
}
