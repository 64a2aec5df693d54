package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

// Quick setup text callback updating two states; kind selects the handler.
public final class QuickSetupLambda implements Function1<Object, Object> {
    public final MutableState input;
    public final MutableState error;
    public final int kind;

    /**
     * Both handlers receive the same two states plus the text. Kind 0 calls
     * VelaQuickSetupSheetKt.updateLink and any other value calls VelaQuickSetupSheetKt.updateName.
     */
    public QuickSetupLambda(MutableState input, MutableState error, int kind) {
        this.kind = kind;
        this.input = input;
        this.error = error;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (kind) {
            case 0:
                return VelaQuickSetupSheetKt.updateLink(input, error, (String) arg0);
            default:
                return VelaQuickSetupSheetKt.updateName(input, error, (String) arg0);
        }
    }
}
