/*
 * Stateless one-argument mapper whose only field, kind, selects one of twenty-six functions. Most
 * kinds turn a DashboardUiState into a new one by marking connection, selection, proxy-switch or
 * update progress, or by opening and closing card settings, the profile picker and quick setup.
 * The others configure a JsonBuilder, take profile values, or derive a key and a content type from
 * a Group.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

import io.nekohasekai.sfa.compose.model.Group;
import io.nekohasekai.sfa.compose.navigation.NewProfileArgs;
import io.nekohasekai.sfa.database.Profile;

/**
 * kind selects the function that receives the argument. Kinds 0–7 and 17–23 expect
 * DashboardUiState, 8 JsonBuilder, 9 Long, 10 and 16 NewProfileArgs, 11–15 Profile, 24 Group.
 */
public final class DashboardStateMapper implements Function1<Object, Object> {
    public final int kind;

    /**
     * kind is not range-checked, so any value outside 0 to 24, negatives included, falls to the
     * default branch and expects a Group.
     */
    public DashboardStateMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object o) {
        // The argument is cast to the type listed for the kind, so passing a DashboardUiState to a
        // kind that expects a Profile or a Group throws ClassCastException.
        switch (kind) {
            case 0:
                // Kinds 0 to 7 come in pairs: connected and disconnected, begin and end selection,
                // begin and end proxy switch, then the normal and failure ends of a profile
                // update.
                return OnConnectedTransition.markConnected((DashboardUiState)o);
            case 1:
                return OnDisconnectedTransition.markDisconnected((DashboardUiState)o);
            case 2:
                return SelectProfileTransitions.beginSelection((DashboardUiState)o);
            case 3:
                return SelectProfileTransitions.endSelection((DashboardUiState)o);
            case 4:
                return ToggleSystemProxyTransitions.beginSwitch((DashboardUiState)o);
            case 5:
                return ToggleSystemProxyTransitions.endSwitch((DashboardUiState)o);
            case 6:
                return UpdateProfileEndTransition.endUpdate((DashboardUiState)o);
            case 7:
                return UpdateProfileFailureTransition.endUpdate((DashboardUiState)o);
            case 8:
                return VelaApiService.configureJson((JsonBuilder)o);
            case 9:
                return DashboardCardRendererKt.ignoreEditProfile((java.lang.Long)o);
            case 10:
                return DashboardCardRendererKt.ignoreNewProfile((NewProfileArgs)o);
            case 11:
                return DashboardCardRendererKt.k((Profile)o);
            case 12:
                return DashboardCardRendererKt.j((Profile)o);
            case 13:
                return DashboardCardRendererKt.ignoreExportProfile((Profile)o);
            case 14:
                return DashboardCardRendererKt.i((Profile)o);
            case 15:
                return DashboardCardRendererKt.f((Profile)o);
            case 16:
                return DashboardScreenKt.b((NewProfileArgs)o);
            case 17:
                // Kinds 17 to 22 pair an open and a close for card settings, the profile picker
                // and quick setup, and kind 23 clears deprecated notes.
                return DashboardViewModel.openCardSettings((DashboardUiState)o);
            case 18:
                return DashboardViewModel.closeCardSettings((DashboardUiState)o);
            case 19:
                return DashboardViewModel.openProfilePicker((DashboardUiState)o);
            case 20:
                return DashboardViewModel.closeProfilePicker((DashboardUiState)o);
            case 21:
                return DashboardViewModel.openQuickSetup((DashboardUiState)o);
            case 22:
                return DashboardViewModel.closeQuickSetup((DashboardUiState)o);
            case 23:
                return DashboardViewModel.clearDeprecatedNotes((DashboardUiState)o);
            case 24:
                return GroupsCardKt.groupKey((Group)o);
            default:
                return GroupsCardKt.groupContentType((Group)o);
        }
    }
}
