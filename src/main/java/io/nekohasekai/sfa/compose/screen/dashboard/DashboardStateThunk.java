package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback. kind picks one of eight functions on the same state, and any kind from 7
 * up, or a negative one, goes to ProfilesCardKt.openLinkDialog.
 */
public final class DashboardStateThunk implements Function0<Object> {
    public final int kind;
    public final MutableState state;

    public DashboardStateThunk(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ClashModeCardKt.expandModeList(state);
            case 1:
                return ClashModeCardKt.collapseModeList(state);
            case 2:
                return ProfilePickerSheetKt.openMenu(state);
            case 3:
                return ProfilesCardKt.openProfileMenu(state);
            case 4:
                return ProfilesCardKt.closeProfileMenu(state);
            case 5:
                return ProfilesCardKt.openAddMenu(state);
            case 6:
                return ProfilesCardKt.closeAddMenu(state);
            default:
                return ProfilesCardKt.openLinkDialog(state);
        }
    }
}
