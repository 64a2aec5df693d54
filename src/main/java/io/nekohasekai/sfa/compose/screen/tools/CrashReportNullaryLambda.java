/*
 * Wraps one of two crash-report actions as a Kotlin no-argument callback. The state, report, scope
 * and context are fixed at construction, so every invocation acts on the same report with the same
 * values.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.bg.CrashReport;

import kotlinx.coroutines.CoroutineScope;

public final class CrashReportNullaryLambda implements Function0<Object> {
    public final int kind;
    public final MutableState state;
    public final CrashReport report;
    public final CoroutineScope scope;
    public final Context context;

    public CrashReportNullaryLambda(MutableState state, CrashReport report, CoroutineScope scope, Context context, int kind) {
        this.kind = kind;
        this.state = state;
        this.report = report;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Only 0 is tested, so kind 0 shares the report and any other value, such as 1 or -1,
        // deletes it.
        switch (kind) {
            case 0: {
                return CrashReportDetailScreenKt.shareReport(state, report, scope, context);
            }
            default: {
                return CrashReportDetailScreenKt.deleteReport(state, report, scope, context);
            }
        }
    }
}
