package io.nekohasekai.sfa.bg

import android.content.Context
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * One crash report: a directory under filesDir/crash_reports named by its id, holding the files
 * written at the crash. A ".read" marker file means it was opened.
 */
data class CrashReport(
    val id: String,
    val date: Date,
    val isRead: Boolean,
    val directory: File,
)

/**
 * One file of a report; kind is its name without extension ("metadata", "stacktrace", "log").
 */
data class CrashReportFile(
    val kind: String,
    val displayName: String,
    val file: File,
)

object CrashReportManager {
    private const val READ_MARKER = ".read"

    @Volatile
    private var directory: File? = null
    private val mutableReports = MutableStateFlow<List<CrashReport>>(emptyList())
    val reports: StateFlow<List<CrashReport>> = mutableReports.asStateFlow()

    // Points the manager at the app's crash report directory; before this there are no reports.
    fun init(context: Context) {
        directory = File(context.applicationContext.filesDir, "crash_reports")
    }

    // Re-reads the report directories, newest first.
    suspend fun refresh() = withContext(Dispatchers.IO) {
        mutableReports.value = directory?.listFiles { file -> file.isDirectory }.orEmpty()
            .sortedByDescending { it.lastModified() }
            .map { CrashReport(it.name, Date(it.lastModified()), File(it, READ_MARKER).exists(), it) }
    }

    fun availableFiles(report: CrashReport): List<CrashReportFile> =
        report.directory.listFiles { file -> file.isFile && !file.name.startsWith(".") }.orEmpty()
            .sortedBy { it.name }
            .map { CrashReportFile(it.nameWithoutExtension, it.name, it) }

    fun loadFileContent(file: CrashReportFile): String =
        runCatching { file.file.readText(Charsets.UTF_8) }.getOrDefault("")
}
