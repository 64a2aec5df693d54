/*
 * Captures a String and, when invoked as a Kotlin Function1, applies it to the given state as a
 * server or outbound update, returning the target's result.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function1;

/**
 * Applies value to a view-model state. Kinds 0 and 1 expect NetworkQualityState, and every other
 * kind expects STUNTestState.
 */
public final class ViewModelStateLambda implements Function1<Object, Object> {
    public final int kind;

    public final String value;

    public ViewModelStateLambda(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object state) {
        // Kinds 0 and 2 update the server. Kinds 1, 3 and every other value update the outbound.
        switch (kind) {
            case 0:
                return NetworkQualityViewModel.updateServer(value, (NetworkQualityState) state);
            case 1:
                return NetworkQualityViewModel.updateOutbound(value, (NetworkQualityState) state);
            case 2:
                return STUNTestViewModel.updateServer(value, (STUNTestState) state);
            default:
                return STUNTestViewModel.updateOutbound(value, (STUNTestState) state);
        }
    }
}
