package io.nekohasekai.sfa.compose.screen.dashboard;

import g2.i1;

// Composable lambda; kind selects the profile picker or the profiles card content.
public final class ProfilePickerLambda implements bd.p_2 {
    public final i1 state;
    public final int kind;

    /**
     * Kind 0 renders the profile picker sheet and any other value renders the profiles card
     * content, both from the same state.
     */
    public ProfilePickerLambda(i1 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0:
                return ProfilePickerSheetKt.n(state, (g2.m) arg0, (Integer) arg1);
            default:
                return ProfilesCardKt.Q(state, (g2.m) arg0, (Integer) arg1);
        }
    }
}
