package io.nekohasekai.sfa.compose.vela;

// Auto-generated lambda bd.a_2 implementations with captured context.
public final class VelaNullableSupplier implements bd.a_2 {
  public final int selector;
  public final bd.a_2 supplier;

  public VelaNullableSupplier(int selector, bd.a_2 supplier) {
    this.selector = selector;
    this.supplier = supplier;
  }

  @Override
  public Object invoke() {
    // The captured supplier is handed on, not called here. Selectors other than 0 and 1 reach
    // vpnAppBottomBar.
    switch (selector) {
      case 0: return VelaVpnAppKt.smartNodeRow(supplier);
      case 1: return VelaVpnAppKt.statusDialogAction(supplier);
      default: return VelaVpnAppKt.vpnAppBottomBar(supplier);
    }
  }
}
