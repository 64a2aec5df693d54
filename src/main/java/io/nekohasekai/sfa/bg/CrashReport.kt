package io.nekohasekai.sfa.bg

import android.content.Context
import java.io.File
import org.json.JSONObject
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

    @Volatile
    private var handlerInstalled = false

    // Points the manager at the app's crash report directory; before this there are no reports.
    // From then on an uncaught exception leaves a report before the previous handler runs.
    fun init(context: Context) {
        directory = File(context.applicationContext.filesDir, "crash_reports")
        if (handlerInstalled) return
        handlerInstalled = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            runCatching { write(thread, error) }
            previous?.uncaughtException(thread, error)
        }
    }

    // Writes one report: its metadata as JSON and the stack trace.
    private fun write(thread: Thread, error: Throwable) {
        val now = System.currentTimeMillis()
        val report = File(directory ?: return, now.toString()).apply { mkdirs() }
        File(report, "metadata.json").writeText(
            JSONObject().put("time", now).put("thread", thread.name)
                .put("exception", error.javaClass.name).put("message", error.message.orEmpty()).toString(2),
        )
        File(report, "stacktrace.txt").writeText(error.stackTraceToString())
    }

    fun markRead(report: CrashReport) {
        File(report.directory, READ_MARKER).createNewFile()
    }

    suspend fun delete(report: CrashReport) {
        withContext(Dispatchers.IO) { report.directory.deleteRecursively() }
        refresh()
    }

    // Re-reads the report directories, newest first by the crash time that names each (opening one
    // changes its directory's modification time).
    suspend fun refresh() = withContext(Dispatchers.IO) {
        mutableReports.value = directory?.listFiles { file -> file.isDirectory }.orEmpty()
            .sortedByDescending { it.name.toLongOrNull() ?: it.lastModified() }
            .map { CrashReport(it.name, Date(it.name.toLongOrNull() ?: it.lastModified()), File(it, READ_MARKER).exists(), it) }
    }

    fun availableFiles(report: CrashReport): List<CrashReportFile> =
        report.directory.listFiles { file -> file.isFile && !file.name.startsWith(".") }.orEmpty()
            .sortedBy { it.name }
            .map { CrashReportFile(it.nameWithoutExtension, it.name, it) }

    fun loadFileContent(file: CrashReportFile): String =
        runCatching { file.file.readText(Charsets.UTF_8) }.getOrDefault("")
}
