package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function0;

import g2.i1;

import nd.z_2;

/**
 * Kind 0 refreshes crash reports and every other value refreshes OOM reports, both with the same
 * scope and state.
 */
public final class ReportListNullaryLambda implements Function0<Object> {
    public final int kind;

    public final z_2 scope;
    public final i1 state;

    public ReportListNullaryLambda(z_2 scope, i1 state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CrashReportListScreenKt.refreshReports(scope, state);
            default:
                return OOMReportListScreenKt.refreshReports(scope, state);
        }
    }
}
