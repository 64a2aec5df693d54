/*
 * Builds a function from the current DashboardUiState to the next one and captures two values
 * whose types depend on kind.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function1;

import java.util.List;

// Dashboard UI state transition with two captured values; kind selects the update.
public final class DashboardViewModelStateLambda implements Function1<Object, Object> {
    public final Object first;
    public final Object second;
    public final int kind;

    public DashboardViewModelStateLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Kind 0 needs first to be a List and second a String. Kind 1 needs a List and a
        // DashboardViewModel. Any other kind needs a CardGroup and a DashboardViewModel, or the
        // casts throw.
        switch (kind) {
            case 0:
                return InitializeClashModeTransition.withClashModes((List) first, (String) second, (DashboardUiState) arg0);
            case 1:
                return DashboardViewModel.reorderCardsState((List) first, (DashboardViewModel) second, (DashboardUiState) arg0);
            default:
                return DashboardViewModel.toggleCardState((CardGroup) first, (DashboardViewModel) second, (DashboardUiState) arg0);
        }
    }
}
