package io.nekohasekai.sfa.compose.vela;

// Auto-generated lambda bd.l_2 implementations with captured context.
public final class VelaModifierFunction implements bd.l_2 {
  public final boolean flagA;
  public final boolean flagB;
  public final float size;

  public VelaModifierFunction(float size, boolean flagA, boolean flagB) {
    this.flagA = flagA;
    this.flagB = flagB;
    this.size = size;
  }

  /**
   * The argument order differs from the constructor: both flags come first and size comes last.
   */
  @Override
  public Object invoke(Object arg) {
    return VelaVpnAppKt.dashboardShield(flagA, flagB, size, (b3.d_2) arg);
  }
}
