package io.nekohasekai.sfa.compose.screen.tools;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import g2.i1;

import io.nekohasekai.sfa.bg.OOMReport;

import nd.z_2;

/**
 * Kind 0 shares the OOM report, and every other value deletes it, so any non-zero kind performs
 * the delete.
 */
public final class OOMReportNullaryLambda implements Function0<Object> {
    public final int kind;
    public final i1 state;
    public final OOMReport report;
    public final z_2 scope;
    public final Context context;

    public OOMReportNullaryLambda(i1 state, OOMReport report, z_2 scope, Context context, int kind) {
        this.kind = kind;
        this.state = state;
        this.report = report;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                z_2 scope = this.scope;
                Context context = this.context;
                return OOMReportDetailScreenKt.shareReport(state, report, scope, context);
            }
            // Behaves the same as the share branch apart from the target, reusing the same
            // captured scope and context.
            default: {
                z_2 scope = this.scope;
                Context context = this.context;
                return OOMReportDetailScreenKt.deleteReport(state, report, scope, context);
            }
        }
    }
}
