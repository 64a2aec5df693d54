/*
 * Adapts three captured values into a Function3 that receives a scope, a Composer and an Integer.
 * It forwards them to one of seven bodies in MainActivity and the connections, edit-profile,
 * Tailscale endpoint and tools screens. Each body casts target, state and model to its own types,
 * and takes the scope as AnimatedVisibilityScope, ColumnScope or RowScope depending on kind. The
 * caller must build the instance with values whose types match the body its kind selects.
 */
package io.nekohasekai.sfa.compose;

import android.content.Context;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavController;

import io.nekohasekai.sfa.compose.model.Connection;
import io.nekohasekai.sfa.compose.screen.connections.ConnectionItemKt;
import io.nekohasekai.sfa.compose.screen.connections.ConnectionsScreenKt;
import io.nekohasekai.sfa.compose.screen.connections.ConnectionsViewModel;
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardViewModel;
import io.nekohasekai.sfa.compose.screen.profile.EditProfileScreenKt;
import io.nekohasekai.sfa.compose.screen.profile.EditProfileViewModel;
import io.nekohasekai.sfa.compose.screen.tools.TailscaleEndpointData;
import io.nekohasekai.sfa.compose.screen.tools.TailscaleEndpointScreenKt;
import io.nekohasekai.sfa.compose.screen.tools.TailscaleUserGroupData;
import io.nekohasekai.sfa.compose.screen.tools.ToolsScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

// Shared three-argument lambda; kind selects which body runs.
public final class ScreenLambda3 implements Function3<Object, Object, Object, Object> {

    /**
     * Its type follows kind: for example a MainActivity for kind 0, a Connection for kind 1, and a
     * NavController for kind 6 and any value outside 0 to 5.
     */
    public final Object target;
    public final Object state;
    public final Object model;
    public final int kind;

    /**
     * Takes model first, as a MutableState, and stores it in the model field. The argument order
     * differs from the other constructor, but the fields end up the same.
     */
    public ScreenLambda3(int kind, MutableState model, Object target, Object state) {
        this.kind = kind;
        this.target = target;
        this.model = model;
        this.state = state;
    }

    /**
     * Stores the arguments in the order given. kind comes last here and first in the other
     * constructor.
     */
    public ScreenLambda3(Object target, Object state, Object model, int kind) {
        this.target = target;
        this.state = state;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Scope type by kind: 0 takes AnimatedVisibilityScope, 2 takes RowScope, and every other
        // kind takes ColumnScope.
        switch (kind) {
            case 0:
                return MainActivity.DashboardDestination((MainActivity) target, (DashboardViewModel) state, (State) model, (AnimatedVisibilityScope) p1, (Composer) p2, (Integer) p3);
            case 1:
                return ConnectionItemKt.connectionItemContent((Connection) target, (Function0) state, (MutableState) model, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 2:
                return ConnectionsScreenKt.sortMenuButton((ConnectionsViewModel) target, (String) state, (MutableState) model, (RowScope) p1, (Composer) p2, (Integer) p3);
            case 3:
                // Unlike kinds 1 and 2, this kind reads the Context from state and the State from
                // model.
                return EditProfileScreenKt.editProfileContent((EditProfileViewModel) target, (State) model, (Context) state, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            // Kinds 4 and 5 read state as a NavController and model as a String. They differ only
            // in the data type held by target.
            case 4:
                return TailscaleEndpointScreenKt.endpointContent((TailscaleEndpointData) target, (NavController) state, (String) model, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 5:
                return TailscaleEndpointScreenKt.userGroupContent((TailscaleUserGroupData) target, (NavController) state, (String) model, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            // Like kind 3, this default body passes model before state.
            default:
                return ToolsScreenKt.toolsContent((NavController) target, (State) model, (State) state, (ColumnScope) p1, (Composer) p2, (Integer) p3);
        }
    }
}
