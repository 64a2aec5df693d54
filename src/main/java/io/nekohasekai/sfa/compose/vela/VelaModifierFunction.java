/*
 * Stores the ring size and the two flags, then draws the connect ring through drawConnectRing in
 * each draw pass.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function1;

// Draw-scope body that draws the connect ring.
public final class VelaModifierFunction implements Function1<Object, Object> {
  public final boolean connected;
  public final boolean busy;
  public final float size;

  /**
   * The constructor takes size first, but drawConnectRing receives connected, busy and then size.
   */
  public VelaModifierFunction(float size, boolean connected, boolean busy) {
    this.connected = connected;
    this.busy = busy;
    this.size = size;
  }

  @Override
  public Object invoke(Object scope) {
    return VelaVpnAppKt.drawConnectRing(connected, busy, size, (DrawScope) scope);
  }
}
