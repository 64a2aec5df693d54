/*
 * Forwards a captured menu state, NavController and text to a copyMenuItem composable as a Kotlin
 * Function3. Kind 0 targets the crash-report detail screen and any other kind targets the
 * OOM-report detail screen. Both targets take the captured values in the same order.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function3;

public final class ReportDetailActionLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final MutableState menu;

    public final NavController nav;

    public final String text;

    public ReportDetailActionLambda(MutableState menu, NavController nav, String text, int kind) {
        this.kind = kind;
        this.menu = menu;
        this.nav = nav;
        this.text = text;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // All three casts run before the switch, so a wrong scope, Composer or changed type fails
        // the same way for every kind.
        ColumnScope columnScope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                return CrashReportDetailScreenKt.copyMenuItem(menu, nav, text, columnScope, composer, changed);
            default:
                return OOMReportDetailScreenKt.copyMenuItem(menu, nav, text, columnScope, composer, changed);
        }
    }
}
