/*
 * Wraps one of two OOM-report actions as a Kotlin no-argument callback. Kind 0 calls shareReport,
 * and any other kind calls deleteReport on OOMReportDetailScreenKt.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.bg.OOMReport;

import kotlinx.coroutines.CoroutineScope;

public final class OOMReportNullaryLambda implements Function0<Object> {
    public final int kind;
    public final MutableState state;
    public final OOMReport report;
    public final CoroutineScope scope;
    public final Context context;

    public OOMReportNullaryLambda(MutableState state, OOMReport report, CoroutineScope scope, Context context, int kind) {
        this.kind = kind;
        this.state = state;
        this.report = report;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The captured values are fixed, so repeated calls act on the same report. Any kind except
        // 0, including negatives, deletes it.
        switch (kind) {
            case 0: {
                return OOMReportDetailScreenKt.shareReport(state, report, scope, context);
            }
            default: {
                return OOMReportDetailScreenKt.deleteReport(state, report, scope, context);
            }
        }
    }
}
