/*
 * Routes a captured NavController into one composable chosen by kind, as a Kotlin Function2 that
 * receives a Composer and a changed value. Kinds 0 to 3 call CrashReportDetailScreenKt, 4 calls
 * CrashReportListScreenKt, 5 and 6 call NetworkQualityScreenKt, and 7 to 10 call
 * OOMReportDetailScreenKt. Kind 11 calls OOMReportListScreenKt, 12 and 13 call
 * OutboundPickerScreenKt, 14 and 15 call STUNTestScreenKt, 16 calls TailscaleEndpointScreenKt, and
 * the rest call TailscalePeerScreenKt.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function2;

/**
 * Passes the same NavController to one of eighteen title, icon or content calls chosen by kind.
 */
public final class ScreenComposableDispatch implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction. It must name one of the cases below, because any value outside 0 to
     * 16 silently reaches TailscalePeerScreenKt.navigationIcon.
     */
    public final int kind;
    public final NavController nav;

    public ScreenComposableDispatch(NavController nav, int kind) {
        this.kind = kind;
        this.nav = nav;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both casts run before the switch, so bad arguments fail the same way for every kind.
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                return CrashReportDetailScreenKt.topBarTitle(nav, composer, changed);
            case 1:
                return CrashReportDetailScreenKt.navigationIcon(nav, composer, changed);
            case 2:
                return CrashReportDetailScreenKt.emptyContent(nav, composer, changed);
            case 3:
                return CrashReportDetailScreenKt.missingReportContent(nav, composer, changed);
            case 4:
                return CrashReportListScreenKt.navigationIcon(nav, composer, changed);
            case 5:
                return NetworkQualityScreenKt.navigationIcon(nav, composer, changed);
            case 6:
                return NetworkQualityScreenKt.topBarTitle(nav, composer, changed);
            case 7:
                return OOMReportDetailScreenKt.topBarTitle(nav, composer, changed);
            case 8:
                return OOMReportDetailScreenKt.navigationIcon(nav, composer, changed);
            case 9:
                return OOMReportDetailScreenKt.emptyContent(nav, composer, changed);
            case 10:
                return OOMReportDetailScreenKt.missingReportContent(nav, composer, changed);
            case 11:
                return OOMReportListScreenKt.navigationIcon(nav, composer, changed);
            case 12:
                return OutboundPickerScreenKt.navigationIcon(nav, composer, changed);
            case 13:
                return OutboundPickerScreenKt.topBarTitle(nav, composer, changed);
            case 14:
                return STUNTestScreenKt.navigationIcon(nav, composer, changed);
            case 15:
                return STUNTestScreenKt.topBarTitle(nav, composer, changed);
            case 16:
                return TailscaleEndpointScreenKt.navigationIcon(nav, composer, changed);
            // Kind 17 ends up here, as does every out-of-range kind, including negatives.
            default:
                return TailscalePeerScreenKt.navigationIcon(nav, composer, changed);
        }
    }
}
