/*
 * Composable callback that captures three untyped values and, on invoke, casts them to the types
 * the stored kind needs before calling one of six functions in VelaVpnAppKt. The typed
 * constructors fix kind and place each argument in the field that branch reads. The four-argument
 * constructor leaves that matching to the caller. A value in the wrong field, or a mismatched
 * scope, throws ClassCastException only when invoke runs, not at construction.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.dashboard.DashboardUiState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class VelaMessageActionLambda implements Function3<Object, Object, Object, Object> {

    // Selects which lambda body invoke() runs.
    public final int kind;

    /**
     * Its role depends on kind: a MutableState for kinds 0 and 2, the message item for 1, the
     * DashboardUiState for 3, a List for 4 and the holder for 5.
     */
    public final Object payload;

    public final Object callback;

    public final Object state;

    /**
     * The second argument is state, not callback. Kinds 0, 2 and 4 can only be built through this
     * constructor. For example, kind 4 needs payload to be a List, state a VelaNodeCountry and
     * callback a Function2.
     */
    public VelaMessageActionLambda(Object payload, Object state, Object callback, int kind) {
        this.payload = payload;

        this.callback = callback;

        this.state = state;

        this.kind = kind;
    }

    public VelaMessageActionLambda(VelaMessageItem item, Function1 callback, VelaShellUiState state) {

        this.payload = item;

        this.callback = callback;

        this.state = state;

        this.kind =1;
    }

    /**
     * The two strings go to state and callback, where the default branch reads them as its first
     * and second arguments.
     */
    public VelaMessageActionLambda(String text, String secondaryText, MutableState holder){

        this.state = text;

        this.callback = secondaryText;

        this.payload = holder;

        this.kind =5;
    }

    public VelaMessageActionLambda(VelaShellUiState shellUiState,DashboardUiState dashboardUiState,VelaNode velaNode){

        this.state = shellUiState;

        this.payload = dashboardUiState;

        this.callback = velaNode;

        this.kind =3;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Kinds 0 to 4 are explicit; 5 and every other value fall to TextPairContent. changed must be a
        // boxed Integer.
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.ReloadButton((MutableState) payload, (VelaShellUiState) state, (VelaShellViewModel) callback, (RowScope) scope, (Composer) composer, ((Integer) (changed)).intValue());
            }
            case 1: {
                return VelaVpnAppKt.MessageItemContent((VelaMessageItem)payload, (Function1)callback, (VelaShellUiState)state, (ColumnScope) scope, (Composer) composer, ((Integer) (changed)).intValue());
            }
            case 2: {
                return VelaVpnAppKt.TodayUsageLine((MutableState) payload, (VelaShellUiState) state, (DashboardUiState)callback, (ColumnScope) scope, (Composer) composer, ((Integer) (changed)).intValue());
            }
            case 3: {
                return VelaVpnAppKt.SelectedNodeCard((VelaShellUiState)state, (DashboardUiState)payload, (VelaNode)callback,(ColumnScope) scope, (Composer) composer, ((Integer) (changed)).intValue());
            }
            case 4: {
                return VelaVpnAppKt.CountryNameText((List)payload, (VelaNodeCountry)state,(Function2)callback, (LazyItemScope) scope, (Composer) composer, ((Integer) (changed)).intValue());
            }
            default: {
                return VelaVpnAppKt.TextPairContent((String)state, (String)callback,(MutableState)payload, (ColumnScope) scope, (Composer) composer, ((Integer) (changed)).intValue());
            }
        }

    }
}
