package io.nekohasekai.sfa.compose.screen.tools;

import android.content.Context;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.bg.CrashReport;
import io.nekohasekai.sfa.bg.OOMReport;

import androidx.compose.foundation.layout.RowScope;

import androidx.navigation.NavController;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shared scaffold content for both report detail screens. report is typed Object, so its real
 * class must match kind.
 */
public final class ReportDetailTripleLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final boolean flag;
    public final Object report; // CrashReport or OOMReport
    public final CoroutineScope scope;
    public final Context context;
    public final NavController callbacks;
    public final MutableState stateOne;
    public final MutableState stateTwo;
    public final MutableState stateThree;

    /**
     * kind is the last of nine parameters. The three MutableStates are forwarded in exactly this
     * order.
     */
    public ReportDetailTripleLambda(boolean flag, Object report, CoroutineScope scope, Context context, NavController callbacks, MutableState stateOne, MutableState stateTwo, MutableState stateThree, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.report = report;
        this.scope = scope;
        this.context = context;
        this.callbacks = callbacks;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Kind 0 casts report to CrashReport and every other kind casts it to OOMReport. A
        // mismatch throws ClassCastException when the content is invoked.
        switch (kind) {
            case 0: {
                CrashReport crashReport = (CrashReport) report;
                RowScope columnScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return CrashReportDetailScreenKt.shareAndDeleteActions(flag, crashReport, scope, context, callbacks, stateOne, stateTwo, stateThree, columnScope, composer, changed);
            }
            default: {
                OOMReport oomReport = (OOMReport) report;
                RowScope columnScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return OOMReportDetailScreenKt.shareAndDeleteActions(flag, oomReport, scope, context, callbacks, stateOne, stateTwo, stateThree, columnScope, composer, changed);
            }
        }
    }
}
