package io.nekohasekai.sfa.compose.screen.tools;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import g2.i1;

import io.nekohasekai.sfa.bg.CrashReport;

import nd.z_2;

/**
 * Kind 0 shares the report, and every other value deletes it. A mistyped non-zero kind therefore
 * turns share into delete.
 */
public final class CrashReportNullaryLambda implements Function0<Object> {
    public final int kind;
    public final i1 state;
    public final CrashReport report;
    public final z_2 scope;
    public final Context context;

    public CrashReportNullaryLambda(i1 state, CrashReport report, z_2 scope, Context context, int kind) {
        this.kind = kind;
        this.state = state;
        this.report = report;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // The local copies of scope and context do not change behaviour.
            case 0: {
                z_2 scope = this.scope;
                Context context = this.context;
                return CrashReportDetailScreenKt.shareReport(state, report, scope, context);
            }
            default: {
                z_2 scope = this.scope;
                Context context = this.context;
                return CrashReportDetailScreenKt.deleteReport(state, report, scope, context);
            }
        }
    }
}
