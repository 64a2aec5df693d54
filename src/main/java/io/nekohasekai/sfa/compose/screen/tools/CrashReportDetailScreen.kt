package io.nekohasekai.sfa.compose.screen.tools

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bg.CrashReport
import io.nekohasekai.sfa.bg.CrashReportFile
import io.nekohasekai.sfa.bg.CrashReportManager
import kotlinx.coroutines.launch
import org.json.JSONObject

// One crash report: its exception from the metadata, a tab for each file, share and delete.
// Opening it marks it read; once it is gone (deleted) the screen goes back.
@Composable
fun CrashReportDetailScreen(nav: k6.l_2, id: String) {
    val context = LocalContext.current
    val scope = nd.z_2.of(rememberCoroutineScope())
    val reports by CrashReportManager.reports.collectAsState()
    val report = reports.firstOrNull { it.id == id }
    val busy = remember { g2.i1.of(mutableStateOf(false)) }
    LaunchedEffect(report == null) {
        if (report == null) nav.real.navigateUp() else CrashReportManager.markRead(report)
    }
    if (report == null) return
    val files = remember(report) { CrashReportManager.availableFiles(report) }
    val metadata = files.firstOrNull { it.kind == "metadata" }
        ?.let { runCatching { JSONObject(CrashReportManager.loadFileContent(it)) }.getOrNull() }
    var tab by remember { mutableIntStateOf(0) }
    Column {
        metadata?.let { JsonKeyLambda(it, 0).let { value -> Text("${value("exception")}: ${value("message")}") } }
        Row {
            TextButton(onClick = { CrashReportNullaryLambda(busy, report, scope, context, 0).invoke() }) { Text(stringResource(R.string.share)) }
            TextButton(onClick = { CrashReportNullaryLambda(busy, report, scope, context, 1).invoke() }) { Text(stringResource(R.string.delete)) }
        }
        if (files.isNotEmpty()) {
            TabRow(tab) { files.forEachIndexed { i, file -> Tab(tab == i, { tab = i }, text = { Text(file.displayName) }) } }
            fileContent(files[tab.coerceAtMost(files.lastIndex)])
        }
    }
}

// The value of a key of the report's metadata, empty when it has none.
fun jsonValue(json: JSONObject, key: String): Any = json.optString(key)

// One report file's text.
@Composable
fun fileContent(file: CrashReportFile): mc.x_2 {
    val text = remember(file) { CrashReportManager.loadFileContent(file) }
    Text(text, Modifier.verticalScroll(rememberScrollState()))
    return mc.x_2.a
}

// Hands the report's files as text to the share sheet.
fun shareReport(state: g2.i1, report: CrashReport, scope: nd.z_2, context: Context): mc.x_2 {
    val text = CrashReportManager.availableFiles(report)
        .joinToString("\n\n") { "${it.displayName}\n${CrashReportManager.loadFileContent(it)}" }
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    return mc.x_2.a
}

// Deletes the report in the scope; the state is true while it runs.
fun deleteReport(state: g2.i1, report: CrashReport, scope: nd.z_2, context: Context): mc.x_2 {
    state.value = true
    scope.launch {
        CrashReportManager.delete(report)
        state.value = false
    }
    return mc.x_2.a
}
