/*
 * Maps four kinds onto two composables for each report detail screen, all of which take only the
 * captured MutableState and a ColumnScope. Kinds 0 and 1 are the crash-report busyIndicator and
 * deleteMenuItem. Kinds 2 and any other are the OOM-report busyIndicator and deleteMenuItem.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

public final class ReportDetailStateLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final MutableState state;

    public ReportDetailStateLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // kind is final, so copying it to a local does not change which branch runs.
        int kindValue = kind;
        ColumnScope columnScope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (kindValue) {
            case 0:
                return CrashReportDetailScreenKt.busyIndicator(state, columnScope, composer, changed);
            case 1:
                return CrashReportDetailScreenKt.deleteMenuItem(state, columnScope, composer, changed);
            case 2:
                return OOMReportDetailScreenKt.busyIndicator(state, columnScope, composer, changed);
            // Kind 3 lands here, as does any value above 3 or below 0.
            default:
                return OOMReportDetailScreenKt.deleteMenuItem(state, columnScope, composer, changed);
        }
    }
}
