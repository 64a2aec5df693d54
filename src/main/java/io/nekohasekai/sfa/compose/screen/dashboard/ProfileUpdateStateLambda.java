/*
 * Turns a captured Profile into a DashboardUiState transition: invoke receives the current state
 * and returns what the chosen transition builds from the profile and that state.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function1;

import io.nekohasekai.sfa.database.Profile;

// Dashboard UI state transition for a profile; kind selects delete or update.
public final class ProfileUpdateStateLambda implements Function1<Object, Object> {
    public final Profile profile;
    public final int kind;

    public ProfileUpdateStateLambda(int kind, Profile profile) {
        this.kind = kind;
        this.profile = profile;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Kind 0 removes the profile and kind 1 marks it updating. Kind 2 or any other value
        // replaces it.
        switch (kind) {
            case 0:
                return DeleteProfileTransition.removeProfile(profile, (DashboardUiState) arg0);
            case 1:
                return UpdateProfileStartTransition.markUpdating(profile, (DashboardUiState) arg0);
            default:
                return UpdateProfileResultTransition.replaceProfile(profile, (DashboardUiState) arg0);
        }
    }
}
