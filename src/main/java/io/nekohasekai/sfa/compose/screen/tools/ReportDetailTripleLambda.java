/*
 * Packs the nine values that shareAndDeleteActions needs and invokes the matching one as a Kotlin
 * Function3 that receives a RowScope, a Composer and a changed value. Kind 0 casts report to
 * CrashReport and calls the crash-report version. Every other kind casts it to OOMReport and calls
 * the OOM-report version. In both cases the busy flag, scope, context, NavController and states go
 * in the same positions.
 */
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
 * Shared report actions for both report detail screens. report is typed Object, so its real
 * class must match kind.
 */
public final class ReportDetailTripleLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    /**
     * busy is a plain boolean copied in at construction. Later changes to any of the MutableState
     * fields do not alter it.
     */
    public final boolean busy;
    public final Object report; // CrashReport or OOMReport
    public final CoroutineScope scope;
    public final Context context;
    public final NavController nav;
    public final MutableState busyState;
    public final MutableState menu;
    public final MutableState dialog;

    /**
     * kind is the last of nine parameters. The three MutableStates are forwarded in exactly this
     * order.
     */
    public ReportDetailTripleLambda(boolean busy, Object report, CoroutineScope scope, Context context, NavController nav, MutableState busyState, MutableState menu, MutableState dialog, int kind) {
        this.kind = kind;
        this.busy = busy;
        this.report = report;
        this.scope = scope;
        this.context = context;
        this.nav = nav;
        this.busyState = busyState;
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                // A report of the wrong class throws ClassCastException here, before the RowScope
                // or Composer is cast.
                CrashReport crashReport = (CrashReport) report;
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                // changedArg must be a non-null Integer, or unboxing throws NullPointerException.
                int changed = (Integer) changedArg;
                return CrashReportDetailScreenKt.shareAndDeleteActions(busy, crashReport, scope, context, nav, busyState, menu, dialog, rowScope, composer, changed);
            }
            default: {
                OOMReport oomReport = (OOMReport) report;
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return OOMReportDetailScreenKt.shareAndDeleteActions(busy, oomReport, scope, context, nav, busyState, menu, dialog, rowScope, composer, changed);
            }
        }
    }
}
