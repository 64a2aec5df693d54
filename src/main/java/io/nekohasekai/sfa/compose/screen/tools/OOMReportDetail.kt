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
import io.nekohasekai.sfa.bg.OOMReport
import io.nekohasekai.sfa.bg.OOMReportFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// One OOM report: memory and threads from its metadata, a tab for each file, share and delete.
@Composable
fun OOMReportDetailScreen(nav: k6.l_2, id: String) {
    val context = LocalContext.current
    val scope = nd.z_2.of(rememberCoroutineScope())
    val report = remember(id) { OOMReport.list().firstOrNull { it.id == id } }
    val deleted = remember { g2.i1.of(mutableStateOf(false)) }
    LaunchedEffect(report == null || deleted.value == true) { if (report == null || deleted.value == true) nav.real.navigateUp() }
    if (report == null) return
    val files = remember(report) { report.files }
    val metadata = files.firstOrNull { it.kind == "metadata" }?.let { runCatching { JSONObject(it.content()) }.getOrNull() }
    var tab by remember { mutableIntStateOf(0) }
    Column {
        metadata?.let { Text(JsonKeyLambda(it, 1).let { value -> stringResource(R.string.oom_report_summary, value("memory"), value("goroutines")) }) }
        Row {
            TextButton(onClick = { OOMReportNullaryLambda(deleted, report, scope, context, 0).invoke() }) { Text(stringResource(R.string.share)) }
            TextButton(onClick = { OOMReportNullaryLambda(deleted, report, scope, context, 1).invoke() }) { Text(stringResource(R.string.delete)) }
        }
        if (files.isNotEmpty()) {
            TabRow(tab) { files.forEachIndexed { i, file -> Tab(tab == i, { tab = i }, text = { Text(file.displayName) }) } }
            OOMReportDetailScreenKt.fileContent(files[tab.coerceAtMost(files.lastIndex)])
        }
    }
}

// The members the tools dispatchers call as OOMReportDetailScreenKt (their crash report twins of
// the same form stand at the top level of CrashReportDetailScreen.kt, so these live in an object).
object OOMReportDetailScreenKt {
    // The value of a key of the report's metadata, empty when it has none.
    @JvmStatic
    fun jsonValue(json: JSONObject, key: String): Any = json.optString(key)

    // One report file's text.
    @Composable
    @JvmStatic
    fun fileContent(file: OOMReportFile): mc.x_2 {
        val text = remember(file) { file.content() }
        Text(text, Modifier.verticalScroll(rememberScrollState()))
        return mc.x_2.a
    }

    // Hands the report's files as text to the share sheet.
    @JvmStatic
    fun shareReport(state: g2.i1, report: OOMReport, scope: nd.z_2, context: Context): mc.x_2 {
        val text = report.files.joinToString("\n\n") { "${it.displayName}\n${it.content()}" }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return mc.x_2.a
    }

    // Deletes the report in the scope; the state turns true once it is gone.
    @JvmStatic
    fun deleteReport(state: g2.i1, report: OOMReport, scope: nd.z_2, context: Context): mc.x_2 {
        scope.launch {
            withContext(Dispatchers.IO) { report.directory.deleteRecursively() }
            state.value = true
        }
        return mc.x_2.a
    }
}
