/*
 * Holds one captured value and a kind in a Function1 whose single argument varies by kind. The
 * argument is a DashboardViewModel for kind 0, a String for kind 1 and a DisposableEffectScope for
 * any other kind. invoke passes the captured value and the argument to the matching static body.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.connections.ConnectionsViewModel;
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardViewModel;

import kotlin.jvm.functions.Function1;

// Shared one-argument lambda; kind selects which body runs.
public final class ViewModelLambda1 implements Function1<Object, Object> {

    /**
     * Its type depends on kind: MainActivity for kind 0, MutableState for kind 1, ConnectionsViewModel
     * otherwise.
     */
    public final Object target;
    /**
     * Must agree with the type held in target. A mismatch fails with ClassCastException on the
     * first invoke, not in the constructor.
     */
    public final int kind;

    public ViewModelLambda1(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return MainActivity.wireVpnConsent((MainActivity) target, (DashboardViewModel) p1);
            case 1:
                return MainActivity.onTextChanged((MutableState) target, (String) p1);
            default:
                return MainActivity.connectionsEffect((ConnectionsViewModel) target, (DisposableEffectScope) p1);
        }
    }
}
