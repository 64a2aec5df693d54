package io.nekohasekai.sfa.compose.screen.tools;

import bd.p_2;

import g2.m;

import k6.l_2;

/**
 * Kind 0 targets the crash report screen and every other value targets the OOM report screen. Both
 * calls take their arguments in the same order.
 */
public final class ReportDetailComposableLambda implements p_2 {
    public final int kind;
    public final l_2 report;
    public final String title;
    public final String subtitle;
    public final int index;

    /**
     * kind comes last in the constructor although it is the first field. Keep this order in mind
     * when adding call sites.
     */
    public ReportDetailComposableLambda(l_2 report, String title, String subtitle, int index, int kind) {
        this.kind = kind;
        this.report = report;
        this.title = title;
        this.subtitle = subtitle;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                m composer = (m) composerArg;
                int changed = (Integer) changedArg;
                return CrashReportDetailScreenKt.infoRowContent(report, title, subtitle, index, composer, changed);
            }
            default: {
                m composer = (m) composerArg;
                int changed = (Integer) changedArg;
                return OOMReportDetailScreenKt.infoRowContent(report, title, subtitle, index, composer, changed);
            }
        }
    }
}
