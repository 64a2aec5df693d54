package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function1;

// Auto-generated lambda Function1 implementations with captured context.
public final class VelaSizedModifierFunction implements Function1<Object, Object> {
  public final float size;
  public final boolean flagA;
  public final boolean flagB;
  public final State scope;

  /**
   * The parameter is typed State and is stored in a State field, so callers may pass any State.
   */
  public VelaSizedModifierFunction(float size, boolean flagA, boolean flagB, State scope) {
    this.size = size;
    this.flagA = flagA;
    this.flagB = flagB;
    this.scope = scope;
  }

  @Override
  public Object invoke(Object arg) {
    return VelaVpnAppKt.rocketConnectButton(size, flagA, flagB, scope, (DrawScope) arg);
  }
}
