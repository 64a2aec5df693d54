/*
 * Captures a NavController, two strings and an index, and passes them to infoRowContent as a
 * Kotlin Function2. Kind 0 uses the crash-report detail screen's version and any other kind uses
 * the OOM-report detail screen's.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function2;

public final class ReportDetailComposableLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final NavController nav;
    public final String title;
    public final String subtitle;
    /**
     * index is forwarded exactly as given, and nothing here checks its range.
     */
    public final int index;

    public ReportDetailComposableLambda(NavController nav, String title, String subtitle, int index, int kind) {
        this.kind = kind;
        this.nav = nav;
        this.title = title;
        this.subtitle = subtitle;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            // Each branch declares its casts in its own block, so both branches can reuse the
            // local names composer and changed.
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return CrashReportDetailScreenKt.infoRowContent(nav, title, subtitle, index, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return OOMReportDetailScreenKt.infoRowContent(nav, title, subtitle, index, composer, changed);
            }
        }
    }
}
