/*
 * Applies one of twenty-two single-argument updates chosen by kind, as a Kotlin Function1 that
 * takes the current value and returns whatever the target returns. Kinds 0 to 7 go to separate
 * reducer classes, and 8 to 13 and 15 to 21 go to view-model helpers. Kind 14 instead computes an
 * outbound key from a GroupItem. The argument's class must match kind. Kinds 0, 1 and 8 to 13 need
 * a NetworkQualityState, and 2, 3 and 15 to 17 need a STUNTestState. Kinds 4, 5, 18 and 19 need a
 * TailscalePingState, while 6, 7, 20, 21 and any other value need a TailscaleStatusState.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function1;

import io.nekohasekai.sfa.compose.model.GroupItem;

public final class StateReducerDispatch implements Function1<Object, Object> {
    /**
     * This is the only captured value, and every input arrives through invoke.
     */
    public final int kind;

    public StateReducerDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object state) {
        switch (kind) {
            case 0:
                return NetworkQualityErrorReducer.update((NetworkQualityState) state);
            case 1:
                return NetworkQualityStartReducer.update((NetworkQualityState) state);
            case 2:
                return STUNTestErrorReducer.update((STUNTestState) state);
            case 3:
                return STUNTestStartReducer.update((STUNTestState) state);
            case 4:
                return TailscalePingErrorReducer.update((TailscalePingState) state);
            case 5:
                return TailscalePingEndReducer.update((TailscalePingState) state);
            case 6:
                return TailscaleStatusErrorReducer.update((TailscaleStatusState) state);
            case 7:
                return TailscaleStatusEndReducer.update((TailscaleStatusState) state);
            case 8:
                return NetworkQualityViewModel.markRunning((NetworkQualityState) state);
            case 9:
                return NetworkQualityViewModel.markStopped((NetworkQualityState) state);
            case 10:
                return NetworkQualityViewModel.clearResults((NetworkQualityState) state);
            case 11:
                return NetworkQualityViewModel.clearError((NetworkQualityState) state);
            case 12:
                return NetworkQualityViewModel.resetProgress((NetworkQualityState) state);
            case 13:
                return NetworkQualityViewModel.markFinished((NetworkQualityState) state);
            case 14:
                // This is the one case whose input is not a screen state. Passing a state object
                // here throws ClassCastException.
                return OutboundPickerScreenKt.outboundKey((GroupItem) state);
            case 15:
                return STUNTestViewModel.markRunning((STUNTestState) state);
            case 16:
                return STUNTestViewModel.markStopped((STUNTestState) state);
            case 17:
                return STUNTestViewModel.clearResults((STUNTestState) state);
            case 18:
                return TailscalePingViewModel.markRunning((TailscalePingState) state);
            case 19:
                return TailscalePingViewModel.markStopped((TailscalePingState) state);
            case 20:
                return TailscaleStatusViewModel.markLoading((TailscaleStatusState) state);
            default:
                return TailscaleStatusViewModel.clearError((TailscaleStatusState) state);
        }
    }
}
