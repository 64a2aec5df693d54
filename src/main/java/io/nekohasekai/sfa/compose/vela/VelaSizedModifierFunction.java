package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function1;

// Draw-scope body that draws the connect ring.
public final class VelaSizedModifierFunction implements Function1<Object, Object> {
  public final float size;
  public final boolean connected;
  public final boolean busy;
  public final State progress;

  /**
   * The parameter is typed State and is stored in a State field, so callers may pass any State.
   */
  public VelaSizedModifierFunction(float size, boolean connected, boolean busy, State progress) {
    this.size = size;
    this.connected = connected;
    this.busy = busy;
    this.progress = progress;
  }

  @Override
  public Object invoke(Object scope) {
    return VelaVpnAppKt.rocketConnectButton(size, connected, busy, progress, (DrawScope) scope);
  }
}
