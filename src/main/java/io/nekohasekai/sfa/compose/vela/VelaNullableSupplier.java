package io.nekohasekai.sfa.compose.vela;

import kotlin.jvm.functions.Function0;

// Auto-generated lambda Function0 implementations with captured context.
public final class VelaNullableSupplier implements Function0<Object> {
  public final int selector;
  public final Function0 supplier;

  public VelaNullableSupplier(int selector, Function0 supplier) {
    this.selector = selector;
    this.supplier = supplier;
  }

  @Override
  public Object invoke() {
    // The captured supplier is handed on, not called here. Selectors other than 0 and 1 reach
    // runTabSwitch.
    switch (selector) {
      case 0: return VelaVpnAppKt.runSmartNodePick(supplier);
      case 1: return VelaVpnAppKt.statusDialogAction(supplier);
      default: return VelaVpnAppKt.runTabSwitch(supplier);
    }
  }
}
