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
      case 0: return new LatencyComparator().compare((VelaNode) a, (VelaNode) b);
      case 1: return ComposableSingletons$VelaVpnAppKt.invokeClearIcon((g2.m) a, (Integer) b);
      case 2: return ComposableSingletons$VelaVpnAppKt.invokeDeleteAccountTitle((g2.m) a, (Integer) b);
      case 3: return ComposableSingletons$VelaVpnAppKt.invokeDeleteAccountWarning((g2.m) a, (Integer) b);
      case 4: return ComposableSingletons$VelaVpnAppKt.invokeCloseIcon((g2.m) a, (Integer) b);
      case 5: return ComposableSingletons$VelaVpnAppKt.invokeLogoutConfirmMessage((g2.m) a, (Integer) b);
      case 6: return ComposableSingletons$VelaVpnAppKt.invokeLogoutConfirmSecondaryMessage((g2.m) a, (Integer) b);
      case 7: return ComposableSingletons$VelaVpnAppKt.invokeMessageInputPlaceholder((g2.m) a, (Integer) b);
      case 8: return ComposableSingletons$VelaVpnAppKt.invokeSpeedTestVpnHint((g2.m) a, (Integer) b);
      case 9: return ComposableSingletons$VelaVpnAppKt.invokeOneClickOfflineTitle((g2.m) a, (Integer) b);
      case 10: return ComposableSingletons$VelaVpnAppKt.invokeLogoutDialogTitle((g2.m) a, (Integer) b);
      case 11: return ComposableSingletons$VelaVpnAppKt.invokeVpnRequiredTitle((g2.m) a, (Integer) b);
      case 12: return ComposableSingletons$VelaVpnAppKt.invokeLogoutTitle((g2.m) a, (Integer) b);
      case 13: return ComposableSingletons$VelaVpnAppKt.invokeAccelerationModeIcon((g2.m) a, (Integer) b);
      default: return ComposableSingletons$VelaVpnAppKt.invokeEmptyContent((g2.m) a, (Integer) b);
    }
  }
}
