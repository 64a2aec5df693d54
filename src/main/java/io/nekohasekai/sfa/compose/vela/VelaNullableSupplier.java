package io.nekohasekai.sfa.compose.vela;

import kotlin.jvm.functions.Function0;

// No-argument action that runs the captured action.
public final class VelaNullableSupplier implements Function0<Object> {
  public final int selector;
  public final Function0 action;

  public VelaNullableSupplier(int selector, Function0 action) {
    this.selector = selector;
    this.action = action;
  }

  @Override
  public Object invoke() {
    // The captured action is handed on, not called here. Selectors other than 0 and 1 reach
    // runTabSwitch.
    switch (selector) {
      case 0: return VelaVpnAppKt.runSmartNodePick(action);
      case 1: return VelaVpnAppKt.statusDialogAction(action);
      default: return VelaVpnAppKt.runTabSwitch(action);
    }
  }
}
