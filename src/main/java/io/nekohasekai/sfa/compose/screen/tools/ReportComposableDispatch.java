/*
 * Binds one captured object to one of six composable content calls chosen by kind, and exposes it
 * as a Kotlin Function2 that takes a Composer and a changed value. Because report is typed Object,
 * its class must match kind. Kind 0 needs a CrashReportFile, 1 a CrashReport, 2 a
 * NetworkQualityViewModel, 3 an OOMReportFile and 4 an OOMReport.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.bg.CrashReport;
import io.nekohasekai.sfa.bg.CrashReportFile;
import io.nekohasekai.sfa.bg.OOMReport;
import io.nekohasekai.sfa.bg.OOMReportFile;

public final class ReportComposableDispatch implements Function2<Object, Object, Object> {
    public final int kind;

    /**
     * Holds whatever value the chosen target needs. A mismatch is not caught at construction and
     * only surfaces at invoke, as a ClassCastException.
     */
    public final Object report;

    public ReportComposableDispatch(int kind, Object report) {
        this.kind = kind;
        this.report = report;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The casts sit inside each branch, so only the selected branch's cast runs. A wrong
        // Composer type therefore fails only after kind has been matched.
        switch (kind) {
            case 0:
                return CrashReportDetailScreenKt.fileContent(
                        (CrashReportFile) report,
                        (Composer) composerArg,
                        (Integer) changedArg);
            case 1:
                return CrashReportListScreenKt.reportItemContent(
                        (CrashReport) report,
                        (Composer) composerArg,
                        (Integer) changedArg);
            case 2:
                return NetworkQualityScreenKt.resultContent(
                        (NetworkQualityViewModel) report,
                        (Composer) composerArg,
                        (Integer) changedArg);
            case 3:
                return OOMReportDetailScreenKt.fileContent(
                        (OOMReportFile) report,
                        (Composer) composerArg,
                        (Integer) changedArg);
            case 4:
                return OOMReportListScreenKt.reportItemContent(
                        (OOMReport) report,
                        (Composer) composerArg,
                        (Integer) changedArg);
            // Kind 5, and any unlisted value, expects a MutableIntState.
            default:
                return OOMReportListScreenKt.noReportsText(
                        (MutableIntState) report,
                        (Composer) composerArg,
                        (Integer) changedArg);
        }
    }
}
