/*
 * Wraps a captured ImageVector as a Kotlin Function2 composable. Kind 0 passes it to the
 * crash-report detail screen's tabContent, and any other kind passes it to the OOM-report detail
 * screen's, together with the Composer and changed value.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function2;

public final class ReportComposableLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final ImageVector icon;

    public ReportComposableLambda(ImageVector icon, int kind) {
        this.kind = kind;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Unboxing throws NullPointerException if changedArg is null.
        int changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                return CrashReportDetailScreenKt.tabContent(icon, composer, changed);
            default:
                return OOMReportDetailScreenKt.tabContent(icon, composer, changed);
        }
    }
}
