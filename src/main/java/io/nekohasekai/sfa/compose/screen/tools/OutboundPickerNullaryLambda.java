package io.nekohasekai.sfa.compose.screen.tools;

import bd.a_2;

/**
 * Has no fields, so every instance returns whatever initialSelection produces and instances are
 * interchangeable.
 */
public final class OutboundPickerNullaryLambda implements a_2 {
    @Override
    public final Object invoke() {
        return OutboundPickerScreenKt.initialSelection();
    }
}
