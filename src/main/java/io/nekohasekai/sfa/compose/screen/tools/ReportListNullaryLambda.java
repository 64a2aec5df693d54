/*
 * Exposes refreshReports as a no-argument Kotlin function over a captured coroutine scope and
 * state.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ReportListNullaryLambda implements Function0<Object> {
    public final int kind;

    public final CoroutineScope scope;
    public final MutableState state;

    public ReportListNullaryLambda(CoroutineScope scope, MutableState state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only 0 is tested explicitly and refreshes the crash-report list. A kind of 1, or any
        // other int, refreshes the OOM-report list.
        switch (kind) {
            case 0:
                return CrashReportListScreenKt.refreshReports(scope, state);
            default:
                return OOMReportListScreenKt.refreshReports(scope, state);
        }
    }
}
