package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;

// Derived-flag reads over one captured UI state.
public final class VelaFlagSupplier implements Function0<Object> {
  public final int selector;
  public final State state;

  public VelaFlagSupplier(State state, int selector) {
    this.selector = selector;
    this.state = state;
  }

  @Override
  public Object invoke() {
    // Selectors outside 0 to 3, negatives included, all reach isTextNotBlank, so new cases belong
    // above the default.
    switch (selector) {
      case 0: return VelaVpnAppKt.isVpnAppConnected(state);
      case 1: return VelaVpnAppKt.isStateEnabled(state);
      case 2: return VelaVpnAppKt.isVpnAppConnecting(state);
      case 3: return VelaVpnAppKt.isVpnAppLoading(state);
      default: return VelaVpnAppKt.isTextNotBlank(state);
    }
  }
}
