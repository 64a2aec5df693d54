package io.nekohasekai.sfa.compose.screen.tools;

import bd.q_2;

import g2.i1;
import g2.m;

import k6.l_2;

/**
 * Kind 0 targets the crash report screen and every other value targets the OOM report screen.
 */
public final class ReportDetailActionLambda implements q_2 {
    public final int kind;
    public final i1 state;

    public final l_2 report;

    public final String text;

    public ReportDetailActionLambda(i1 state, l_2 report, String text, int kind) {
        this.kind = kind;
        this.state = state;
        this.report = report;
        this.text = text;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        k1.w_2 composerScope = (k1.w_2) scopeArg;
        m composer = (m) composerArg;
        int changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                return CrashReportDetailScreenKt.titleActions(state, report, text, composerScope, composer, changed);
            default:
                return OOMReportDetailScreenKt.titleActions(state, report, text, composerScope, composer, changed);
        }
    }
}
