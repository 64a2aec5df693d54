/*
 * One-argument mapper that pairs a captured value with its argument. Kinds 0, 1, 2, 4 and 5 fold
 * that value into a DashboardUiState, kind 3 toggles a card through a Function0 and a Boolean, and
 * the default rotates an expand arrow from a State inside a graphics layer.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import io.nekohasekai.libbox.StatusMessage;
import io.nekohasekai.libbox.SystemProxyStatus;
import io.nekohasekai.sfa.constant.Status;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The type of value depends on kind: SystemProxyStatus, Status, StatusMessage, Function0, ArrayList,
 * DashboardViewModel, then State for kind 6 and above. The argument is DashboardUiState except for
 * kind 3 (Boolean) and the default (GraphicsLayerScope).
 */
public final class DashboardStatusMapper implements Function1<Object, Object> {
    public final int kind;
    public final Object value;

    /**
     * value is stored untyped and cast only at invoke time, so a type that does not fit the kind
     * fails on the call rather than here.
     */
    public DashboardStatusMapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object o) {
        switch (kind) {
            case 0:
                return ReloadSystemProxyStatusTransition.withSystemProxyStatus((SystemProxyStatus)value, (DashboardUiState)o);
            case 1:
                return UpdateServiceStatusTransition.withServiceStatus((Status)value, (DashboardUiState)o);
            case 2:
                return UpdateStatusTransition.withStatus((StatusMessage)value, (DashboardUiState)o);
            case 3:
                return DashboardSettingsBottomSheetKt.toggleCard((Function0)value, (java.lang.Boolean)o);
            case 4:
                return DashboardViewModel.withProfiles((ArrayList)value, (DashboardUiState)o);
            // Kind 5 captures the view model itself rather than data, and passes it along with the
            // state to resetCardsState.
            case 5:
                return DashboardViewModel.resetCardsState((DashboardViewModel)value, (DashboardUiState)o);
            default:
                return GroupsCardKt.rotateExpandArrow((State)value, (GraphicsLayerScope)o);
        }
    }
}
