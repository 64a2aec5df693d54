package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function1;

import java.util.List;

// Dashboard UI state transition from a list; kind selects the update.
public final class DashboardStateUpdate implements Function1<Object, Object> {
    public final List entries;
    public final int kind;

    /**
     * Parameter order is kind, then entries. Kind 0 goes through the deprecated notes step and any
     * other value through DashboardViewModel.withRemainingNotes.
     */
    public DashboardStateUpdate(int kind, List entries) {
        this.kind = kind;
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (kind) {
            case 0:
                return CheckDeprecatedNotesTransition.withDeprecatedNotes(entries, (DashboardUiState) arg0);
            default:
                return DashboardViewModel.withRemainingNotes(entries, (DashboardUiState) arg0);
        }
    }
}
