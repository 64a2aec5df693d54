/*
 * Pairs a captured payload with the value passed to invoke and hands both to one of eight updates
 * chosen by kind, as a Kotlin Function1. Kinds 0 to 5 combine a progress, result, list or
 * max-runtime payload with the matching screen state. Kinds 6 and 7 treat payload as a view model
 * instead.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.DisposableEffectScope;

import io.nekohasekai.libbox.NetworkQualityProgress;
import io.nekohasekai.libbox.NetworkQualityResult;
import io.nekohasekai.libbox.STUNTestProgress;
import io.nekohasekai.libbox.STUNTestResult;

import java.util.List;

public final class StateUpdateDispatch implements Function1<Object, Object> {
    public final int kind;
    /**
     * Its class must match kind. Kind 0 needs a NetworkQualityProgress, 1 a NetworkQualityResult,
     * 2 a STUNTestProgress, 3 a STUNTestResult, 4 a List and 5 a MaxRuntimeOption. Kind 6 needs an
     * OutboundPickerViewModel, and any other kind needs a STUNTestViewModel.
     */
    public final Object payload;

    public StateUpdateDispatch(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object state) {
        switch (kind) {
            case 0:
                return NetworkQualityProgressReducer.update(
                    (NetworkQualityProgress) payload, (NetworkQualityState) state);
            case 1:
                return NetworkQualityResultReducer.update(
                    (NetworkQualityResult) payload, (NetworkQualityState) state);
            case 2:
                return STUNTestProgressReducer.update(
                    (STUNTestProgress) payload, (STUNTestState) state);
            case 3:
                return STUNTestResultReducer.update(
                    (STUNTestResult) payload, (STUNTestState) state);
            case 4:
                // The cast is to a raw List, so the element type is not checked here.
                return TailscaleStatusUpdateReducer.update(
                    (List) payload, (TailscaleStatusState) state);
            case 5:
                return NetworkQualityViewModel.updateMaxRuntime(
                    (MaxRuntimeOption) payload, (NetworkQualityState) state);
            // In kinds 6 and 7, the invocation argument is not a screen state. It is a DisposableEffectScope for
            // kind 6 and the new server String for kind 7.
            case 6:
                return OutboundPickerScreenKt.subscribeEffect(
                    (OutboundPickerViewModel) payload, (DisposableEffectScope) state);
            default:
                return STUNTestScreenKt.onServerChange(
                    (STUNTestViewModel) payload, (String) state);
        }
    }
}
