/*
 * Runs one of two actions on a captured view model, chosen by selector, when called with no
 * arguments, and returns that action's result.
 */
package io.nekohasekai.sfa.compose;

import io.nekohasekai.sfa.compose.base.BaseViewModel;
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardViewModel;
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel;
import kotlin.jvm.functions.Function0;

public final class ComposeViewModelBridge0 implements Function0<Object> {
    public final int selector;

    /**
     * Typed as the common base, so each branch casts it; a model of the wrong subclass throws
     * ClassCastException only when invoke runs.
     */
    public final BaseViewModel model;

    public ComposeViewModelBridge0(BaseViewModel model, int selector) {
        this.selector = selector;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MainActivity.toggleService((DashboardViewModel) this.model);
            default:
                return MainActivity.toggleAllGroups((GroupsViewModel) this.model);
        }
    }
}
