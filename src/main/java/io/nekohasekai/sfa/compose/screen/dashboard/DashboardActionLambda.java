/*
 * Wraps twelve menu and sheet handlers behind one no-argument function, so a single class can
 * serve many call sites. The constructor fixes kind, and each invoke passes the stored callback
 * and state to the handler that kind picks and returns that handler's result.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

// Event callback with a state; kind selects the handler.
public final class DashboardActionLambda implements Function0<Object> {
    public final Function0 callback;
    public final MutableState state;
    public final int kind;

    public DashboardActionLambda(int kind, Function0 callback, MutableState state) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 go to the profile picker sheet and kinds 4 to 10 to the profiles card. Any
        // other value, negative ones included, reaches the quick setup cancel handler, so an
        // unexpected kind is never rejected.
        switch (kind) {
            case 0:
                return ProfilePickerSheetKt.editFromMenu(callback, state);
            case 1:
                return ProfilePickerSheetKt.shareFromMenu(callback, state);
            case 2:
                return ProfilePickerSheetKt.exportFromMenu(callback, state);
            case 3:
                return ProfilePickerSheetKt.updateFromMenu(callback, state);
            case 4:
                return ProfilesCardKt.editFromMenu(callback, state);
            case 5:
                return ProfilesCardKt.shareFromMenu(callback, state);
            case 6:
                return ProfilesCardKt.shareLinkFromMenu(callback, state);
            case 7:
                return ProfilesCardKt.exportFromMenu(callback, state);
            case 8:
                return ProfilesCardKt.updateFromMenu(callback, state);
            case 9:
                return ProfilesCardKt.deleteFromMenu(callback, state);
            case 10:
                return ProfilesCardKt.shareFileFromMenu(callback, state);
            default:
                return VelaQuickSetupSheetKt.cancelQuickSetup(callback, state);
        }
    }
}
