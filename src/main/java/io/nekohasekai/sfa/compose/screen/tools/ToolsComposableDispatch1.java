/*
 * Feeds one captured MutableState into one of eight composables chosen by kind, as a Kotlin
 * Function2 that receives a Composer and a changed value. Kinds 0 and 1 call
 * CrashReportDetailScreenKt, 2 calls NetworkQualityScreenKt, 3 to 5 call OOMReportDetailScreenKt,
 * 6 calls OOMReportListScreenKt, and the rest call STUNTestScreenKt.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class ToolsComposableDispatch1 implements Function2<Object, Object, Object> {
    public final int kind;
    public final MutableState state;

    public ToolsComposableDispatch1(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // A null changedArg throws NullPointerException here, before any kind is checked.
        int changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                return CrashReportDetailScreenKt.menuButton(state, composer, changed);
            case 1:
                return CrashReportDetailScreenKt.cancelDeleteButton(state, composer, changed);
            case 2:
                return NetworkQualityScreenKt.settingsArrow(state, composer, changed);
            case 3:
                return OOMReportDetailScreenKt.menuButton(state, composer, changed);
            case 4:
                return OOMReportDetailScreenKt.cancelDeleteButton(state, composer, changed);
            case 5:
                return OOMReportDetailScreenKt.reportTimeSubtitle(state, composer, changed);
            case 6:
                return OOMReportListScreenKt.dialogQuestion(state, composer, changed);
            // Kind 7 renders serverMenuButton, and so does every unlisted value.
            default:
                return STUNTestScreenKt.serverMenuButton(state, composer, changed);
        }
    }
}
