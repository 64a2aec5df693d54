/*
 * Two-argument callback whose kind decides both the call and what its arguments mean. Kinds 0 and
 * 1 render a composable from two captured values, and the default submits a new profile with the
 * captured callback and state.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The default branch takes both invoke arguments as Strings. Kinds 0 and 1 take a Composer and an
 * Integer instead.
 */
public final class DashboardComposableLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * primary and secondary are untyped, and the chosen branch gives them their types: two Strings
     * for kind 0, or a DashboardViewModel and a DeprecatedNote for kind 1.
     */
    public DashboardComposableLambda(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                return ClashModeCardKt.ClashModeRadioRow((String)primary, (String)secondary, (Composer)o, ((java.lang.Integer)o1).intValue());
            case 1:
                return DashboardScreenKt.DeprecatedNoteOkButton((DashboardViewModel)primary, (DashboardUiState.DeprecatedNote)secondary, (Composer)o, ((java.lang.Integer)o1).intValue());
            default:
                return ProfilesCardKt.submitNewProfile((Function1)primary, (MutableState)secondary, (String)o, (String)o1);
        }
    }
}
