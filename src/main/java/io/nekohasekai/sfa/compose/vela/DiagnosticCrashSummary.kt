/*
 * Builds a plain-text crash summary for diagnostics: up to three reports, each listing up to four
 * files with the tail of their contents, rendered by the companion functions through the mapper
 * lambdas. Text is clipped from its end at each level, so long text loses its start.
 */
package io.nekohasekai.sfa.compose.vela

import io.nekohasekai.sfa.bg.CrashReport
import io.nekohasekai.sfa.bg.CrashReportFile
import io.nekohasekai.sfa.bg.CrashReportManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The body of VelaShellViewModel.diagnosticCrashSummary; VelaErrorMapperLambda kinds 1 and 2 describe its files and reports. */
@Suppress("UNCHECKED_CAST")
internal class DiagnosticCrashSummary {
    // Runs on the IO dispatcher; any failure while collecting reports yields an empty summary
    // instead of throwing.
    suspend fun summarize(): String = withContext(Dispatchers.IO) {
        runCatching {
            // Refresh runs before reports.value is read, so the summary reflects the manager's
            // state after refreshing.
            CrashReportManager.refresh()
            CrashReportManager.reports.value
                .take(3)
                .joinToString("\n", transform = VelaErrorMapperLambda(2) as (CrashReport) -> CharSequence)
                .takeLast(24_576)
        }.getOrDefault("")
    }

    companion object {
        @JvmStatic
        fun describeReport(report: CrashReport): String {
            val filesSummary = CrashReportManager.availableFiles(report)
                .take(4)
                .joinToString("\n", transform = VelaErrorMapperLambda(1) as (CrashReportFile) -> CharSequence)
            return buildString {
                append("crash_report id=")
                append(report.id)
                append(" date=")
                append(report.date)
                append(" unread=")
                // Inverted so the line reads unread=true for a report whose isRead is false.
                append(!report.isRead)
                append('\n')
                append(filesSummary)
            }
        }

        @JvmStatic
        fun describeFile(file: CrashReportFile): String {
            val content = CrashReportManager.loadFileContent(file)
            // Only the last 6,000 characters of each file are kept, so a 10,000-character file
            // drops its first 4,000.
            val clipped = content.takeLast(6_000)
            return buildString {
                append("crash_file kind=")
                append(file.kind)
                append(" name=")
                append(file.displayName)
                append('\n')
                append(clipped)
            }
        }
    }
}
