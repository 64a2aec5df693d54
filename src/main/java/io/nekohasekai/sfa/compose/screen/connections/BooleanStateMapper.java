/*
 * Maps a captured boolean onto one of several one-argument callbacks, with the integer kind
 * choosing the target. Three kinds update screen state: loading on the connections state, and the
 * serial and insecure flags on the network-quality state. Any other kind draws a vertical divider.
 */
package io.nekohasekai.sfa.compose.screen.connections;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import io.nekohasekai.sfa.compose.screen.tools.NetworkQualityState;
import io.nekohasekai.sfa.compose.screen.tools.NetworkQualityViewModel;
import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt;

import kotlin.jvm.functions.Function1;

public final class BooleanStateMapper implements Function1<Object, Object> {
    public final int kind;

    public final boolean value;

    public BooleanStateMapper(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 2 cast the argument to their state type. Every other value, negatives
        // included, casts it to DrawScope, so a wrong kind fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return ConnectionsViewModel.applyLoading(this.value, (ConnectionsUiState) obj);
            case 1:
                return NetworkQualityViewModel.updateSerial(this.value, (NetworkQualityState) obj);
            case 2:
                return NetworkQualityViewModel.updateInsecure(this.value, (NetworkQualityState) obj);
            default:
                return VelaVpnAppKt.drawVerticalDivider(this.value, (DrawScope) obj);
        }
    }
}
