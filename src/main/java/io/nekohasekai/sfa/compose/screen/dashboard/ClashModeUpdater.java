/*
 * Maps a DashboardUiState to a new state carrying the captured mode, through the select transition
 * for kind 0 or the update transition otherwise.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function1;

public final class ClashModeUpdater implements Function1<Object, Object> {
    public final int kind;
    public final String mode;

    public ClashModeUpdater(String mode, int kind) {
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object o) {
        // Both branches cast the argument to DashboardUiState, so another type throws.
        switch (kind) {
            case 0:
                return SelectClashModeTransition.withClashMode(mode, (DashboardUiState)o);
            default:
                return UpdateClashModeTransition.withClashMode(mode, (DashboardUiState)o);
        }
    }
}
