package io.nekohasekai.sfa.compose.screen.tools;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.bg.CrashReport;

import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 shares the report, and every other value deletes it. A mistyped non-zero kind therefore
 * turns share into delete.
 */
public final class CrashReportNullaryLambda implements Function0<Object> {
    public final int kind;
    public final MutableState busy;
    public final CrashReport report;
    public final CoroutineScope scope;
    public final Context context;

    public CrashReportNullaryLambda(MutableState busy, CrashReport report, CoroutineScope scope, Context context, int kind) {
        this.kind = kind;
        this.busy = busy;
        this.report = report;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // The local copies of scope and context do not change behaviour.
            case 0: {
                CoroutineScope scope = this.scope;
                Context context = this.context;
                return CrashReportDetailScreenKt.shareReport(busy, report, scope, context);
            }
            default: {
                CoroutineScope scope = this.scope;
                Context context = this.context;
                return CrashReportDetailScreenKt.deleteReport(busy, report, scope, context);
            }
        }
    }
}
