/*
 * Zero-argument callback that applies one action to two captured MutableState values, passed in
 * the same order to every target. Kinds 0 to 2 show or close the QR code and close the menu in the
 * profile picker sheet.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback. kind picks which of four functions receives both states; any kind other
 * than 0, 1 or 2 goes to ProfilesCardKt.openLinkDialogFromMenu.
 */
public final class ProfilePickerThunk implements Function0<Object> {
    public final int kind;
    public final MutableState menu;
    public final MutableState secondaryState;

    /**
     * Constructor order is menu, secondary, kind, and kind is not range-checked.
     */
    public ProfilePickerThunk(MutableState menu, MutableState secondary, int kind) {
        this.kind = kind;
        this.menu = menu;
        this.secondaryState = secondary;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ProfilePickerSheetKt.showQrCode(menu, secondaryState);
            case 1:
                return ProfilePickerSheetKt.closeMenu(menu, secondaryState);
            case 2:
                return ProfilePickerSheetKt.closeQrCode(menu, secondaryState);
            default:
                return ProfilesCardKt.openLinkDialogFromMenu(menu, secondaryState);
        }
    }
}
