package io.nekohasekai.sfa.compose.vela;

// Auto-generated lambda bd.p_2 implementations with captured context.
public final class VelaPairDispatcher implements bd.p_2 {
  public final int selector;

  public VelaPairDispatcher(int selector) {
    this.selector = selector;
  }

  /**
   * Both arguments are cast per selector, so wrongly typed arguments throw ClassCastException only
   * when invoke runs, not when the instance is built.
   */
  @Override
  public Object invoke(Object a, Object b) {
    // Selector 0 compares two VelaNode values. Every other value renders a slot, and anything past
    // 13 or below 0 falls through to emptySlot.
    switch (selector) {
      case 0: return VelaShellViewModel$fastestReachableNode$2.compareByLatency((VelaNode) a, (VelaNode) b);
      case 1: return ComposableSingletons$VelaVpnAppKt.connectLabel((g2.m) a, (Integer) b);
      case 2: return ComposableSingletons$VelaVpnAppKt.statusLabel((g2.m) a, (Integer) b);
      case 3: return ComposableSingletons$VelaVpnAppKt.iconSlot((g2.m) a, (Integer) b);
      case 4: return ComposableSingletons$VelaVpnAppKt.dialogSlot((g2.m) a, (Integer) b);
      case 5: return ComposableSingletons$VelaVpnAppKt.footerSlot((g2.m) a, (Integer) b);
      case 6: return ComposableSingletons$VelaVpnAppKt.headerSlot((g2.m) a, (Integer) b);
      case 7: return ComposableSingletons$VelaVpnAppKt.rowSlot((g2.m) a, (Integer) b);
      case 8: return ComposableSingletons$VelaVpnAppKt.badgeSlot((g2.m) a, (Integer) b);
      case 9: return ComposableSingletons$VelaVpnAppKt.listSlot((g2.m) a, (Integer) b);
      case 10: return ComposableSingletons$VelaVpnAppKt.bannerSlot((g2.m) a, (Integer) b);
      case 11: return ComposableSingletons$VelaVpnAppKt.buttonSlot((g2.m) a, (Integer) b);
      case 12: return ComposableSingletons$VelaVpnAppKt.menuSlot((g2.m) a, (Integer) b);
      case 13: return ComposableSingletons$VelaVpnAppKt.chipSlot((g2.m) a, (Integer) b);
      default: return ComposableSingletons$VelaVpnAppKt.emptySlot((g2.m) a, (Integer) b);
    }
  }
}
