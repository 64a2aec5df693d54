/*
 * Supplies OutboundPickerScreenKt.initialSelection as a captureless no-argument Kotlin function,
 * calling it again on every invoke.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function0;

public final class OutboundPickerNullaryLambda implements Function0<Object> {
    @Override
    public final Object invoke() {
        return OutboundPickerScreenKt.initialSelection();
    }
}
