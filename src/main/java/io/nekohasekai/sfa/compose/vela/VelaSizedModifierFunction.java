package io.nekohasekai.sfa.compose.vela;

import e1.e0;
import kotlin.jvm.functions.Function1;

// Auto-generated lambda Function1 implementations with captured context.
public final class VelaSizedModifierFunction implements Function1<Object, Object> {
  public final float size;
  public final boolean flagA;
  public final boolean flagB;
  public final g2.y2_2 scope;

  /**
   * The parameter is typed e0 but is stored in a g2.y2_2 field, so callers must pass an e0.
   */
  public VelaSizedModifierFunction(float size, boolean flagA, boolean flagB, e0 scope) {
    this.size = size;
    this.flagA = flagA;
    this.flagB = flagB;
    this.scope = scope;
  }

  @Override
  public Object invoke(Object arg) {
    return VelaVpnAppKt.rocketConnectButton(size, flagA, flagB, scope, (b3.d_2) arg);
  }
}
