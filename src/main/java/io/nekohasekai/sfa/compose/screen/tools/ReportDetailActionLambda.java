package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import androidx.navigation.NavController;

/**
 * Kind 0 targets the crash report screen and every other value targets the OOM report screen.
 */
public final class ReportDetailActionLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final MutableState state;

    public final NavController report;

    public final String text;

    public ReportDetailActionLambda(MutableState state, NavController report, String text, int kind) {
        this.kind = kind;
        this.state = state;
        this.report = report;
        this.text = text;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScope composerScope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                return CrashReportDetailScreenKt.copyMenuItem(state, report, text, composerScope, composer, changed);
            default:
                return OOMReportDetailScreenKt.copyMenuItem(state, report, text, composerScope, composer, changed);
        }
    }
}
