/*
 * Fixed-message IOException; VelaConnectionRecoveryBudget.claim treats it as recoverable anywhere
 * among an error's first 8 causes.
 */
package io.nekohasekai.sfa.compose.vela;

import java.io.IOException;

public final class VelaProbeNetworkFailure extends IOException {
    public static final int $stable = 8;
    public VelaProbeNetworkFailure() { super("VPN network or DNS is not ready after network transition"); }
}
