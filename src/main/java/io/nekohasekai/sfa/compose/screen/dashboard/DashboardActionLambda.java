package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

// Event callback with a state; kind selects the handler.
public final class DashboardActionLambda implements Function0<Object> {
    public final Function0 callback;
    public final MutableState state;
    public final int kind;

    /**
     * Unlike the other constructors, kind comes first in the parameter list here.
     */
    public DashboardActionLambda(int kind, Function0 callback, MutableState state) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 go to the profile picker sheet and 4 to 10 to the profiles card. 11 or any
        // other value goes to the quick setup sheet, and every handler gets the same callback and
        // state.
        switch (kind) {
            case 0:
                return ProfilePickerSheetKt.a(callback, state);
            case 1:
                return ProfilePickerSheetKt.i(callback, state);
            case 2:
                return ProfilePickerSheetKt.h(callback, state);
            case 3:
                return ProfilePickerSheetKt.d(callback, state);
            case 4:
                return ProfilesCardKt.b(callback, state);
            case 5:
                return ProfilesCardKt.D(callback, state);
            case 6:
                return ProfilesCardKt.t(callback, state);
            case 7:
                return ProfilesCardKt.T(callback, state);
            case 8:
                return ProfilesCardKt.G(callback, state);
            case 9:
                return ProfilesCardKt.p(callback, state);
            case 10:
                return ProfilesCardKt.h(callback, state);
            default:
                return VelaQuickSetupSheetKt.f(callback, state);
        }
    }
}
