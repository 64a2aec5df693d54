/*
 * Turns small changes to one captured MutableState into no-argument Kotlin callbacks, with kind
 * picking one of nineteen operations spread over six screen helper classes. Most operations sit
 * next to their opposite, such as 3 and 4 for the network-quality settings, 11 and 12 for the OOM
 * delete dialog, or 15 and 16 for the STUN server menu.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ScreenNullaryDispatch implements Function0<Object> {
    public final int kind;
    /**
     * Each instance touches only this one state. Opening and closing the same thing takes two
     * instances that capture the same MutableState.
     */
    public final MutableState state;

    public ScreenNullaryDispatch(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CrashReportDetailScreenKt.toggleMenu(state);
            case 1:
                return CrashReportDetailScreenKt.dismissMenu(state);
            case 2:
                return CrashReportListScreenKt.dismissDialog(state);
            case 3:
                return NetworkQualityScreenKt.expandSettings(state);
            case 4:
                return NetworkQualityScreenKt.collapseSettings(state);
            case 5:
                return NetworkQualityScreenKt.showMaxRuntimeMenu(state);
            case 6:
                return NetworkQualityScreenKt.hideMaxRuntimeMenu(state);
            case 7:
                return OOMReportDetailScreenKt.toggleMenu(state);
            case 8:
                return OOMReportDetailScreenKt.dismissMenu(state);
            case 9:
                return OOMReportListScreenKt.openMenu(state);
            case 10:
                return OOMReportListScreenKt.closeMenu(state);
            case 11:
                return OOMReportListScreenKt.openDeleteDialog(state);
            case 12:
                return OOMReportListScreenKt.closeDeleteDialog(state);
            case 13:
                return OOMReportListScreenKt.openTriggerDialog(state);
            case 14:
                return OOMReportListScreenKt.closeTriggerDialog(state);
            case 15:
                return STUNTestScreenKt.expandServerMenu(state);
            case 16:
                return STUNTestScreenKt.collapseServerMenu(state);
            case 17:
                return TailscaleEndpointScreenKt.toggleExpanded(state);
            // Kind 18 calls collapse, and so does any value outside 0 to 17.
            default:
                return TailscaleEndpointScreenKt.collapse(state);
        }
    }
}
