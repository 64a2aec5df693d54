package io.nekohasekai.sfa.bg

import android.content.Context
import io.nekohasekai.libbox.Libbox
import java.io.File
import java.util.Date

/**
 * One OOM report: a directory under filesDir/oom_reports named by its id, holding the files the
 * core wrote (metadata.json, threads.txt).
 */
data class OOMReport(val id: String, val date: Date, val directory: File) {
    val files: List<OOMReportFile>
        get() = directory.listFiles { file -> file.isFile }.orEmpty().sortedBy { it.name }
            .map { OOMReportFile(it.nameWithoutExtension, it.name, it) }

    companion object {
        @Volatile
        private var directory: File? = null

        // Points the reports at the app's directory; before this there are none.
        fun init(context: Context) {
            directory = File(context.applicationContext.filesDir, "oom_reports")
        }

        // The reports, newest first.
        fun list(): List<OOMReport> = directory?.listFiles { file -> file.isDirectory }.orEmpty()
            .sortedByDescending { it.name.toLongOrNull() ?: it.lastModified() }
            .map { OOMReport(it.name, Date(it.lastModified()), it) }

        // Asks the running core to write a report now.
        fun trigger() {
            val target = directory ?: return
            Libbox.newStandaloneCommandClient().triggerOOMReport(target.apply { mkdirs() }.path)
        }

        fun deleteAll() {
            directory?.deleteRecursively()
        }
    }
}

/** One file of an OOM report; kind is its name without extension. */
data class OOMReportFile(val kind: String, val displayName: String, val file: File) {
    fun content(): String = runCatching { file.readText(Charsets.UTF_8) }.getOrDefault("")
}
