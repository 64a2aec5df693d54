package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

// Composable lambda; kind selects the profile picker or the profiles card content.
public final class ProfilePickerLambda implements Function2<Object, Object, Object> {
    public final MutableState state;
    public final int kind;

    /**
     * Kind 0 renders the profile menu icon and any other value renders the dialog error
     * text, both from the same state.
     */
    public ProfilePickerLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0:
                return ProfilePickerSheetKt.ProfileMenuIcon(state, (Composer) arg0, (Integer) arg1);
            default:
                return ProfilesCardKt.ImportErrorText(state, (Composer) arg0, (Integer) arg1);
        }
    }
}
