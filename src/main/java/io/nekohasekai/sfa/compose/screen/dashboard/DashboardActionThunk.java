/*
 * Zero-argument callback that runs one dashboard action on two captured values, target and value,
 * chosen by kind 0 to 4. The casts in each branch fix the types the constructor must have received
 * for that kind.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.activity.result.ActivityResultLauncher;

import io.nekohasekai.sfa.compose.model.GroupItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DashboardActionThunk implements Function0<Object> {
    public final int kind;
    public final Object target;
    public final Object value;

    public DashboardActionThunk(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ClashModeCardKt.selectMode((Function1)target, (String)value);
            case 1:
                return DashboardScreenKt.dismissDeprecatedNote((DashboardViewModel)target, (DashboardUiState.DeprecatedNote)value);
            case 2:
                return GroupsCardKt.selectItem((Function1)target, (GroupItem)value);
            case 3:
                return ProfilesCardKt.importFileFromMenu((Function0)target, (ActivityResultLauncher)value);
            default:
                return ProfilesCardKt.newProfileFromMenu((Function0)value, (Function1)target);
        }
    }

    /**
     * Builds kind 4: the action goes into value and the callback into target, which matches the
     * default branch passing value first.
     */
    public DashboardActionThunk(Function0 action, Function1 callback) {
        this.kind = 4;
        this.value = action;
        this.target = callback;
    }
}
