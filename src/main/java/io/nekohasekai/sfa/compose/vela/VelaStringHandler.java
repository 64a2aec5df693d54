/*
 * Forwards each text change, together with the captured supplier and handler, to one of four auth
 * or text functions chosen by the selector.
 */
package io.nekohasekai.sfa.compose.vela;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Text-input handler that passes on the text.
public final class VelaStringHandler implements Function1<Object, Object> {
  public final int selector;
  public final Function1 handler;
  public final Function0 supplier;

  /**
   * This overload defaults to selector 0, which routes to passTextThen.
   */
  public VelaStringHandler(Function0 supplier, Function1 handler) {
    this.selector = 0;
    this.supplier = supplier;
    this.handler = handler;
  }

  /**
   * Any selector other than 0, 1 or 2, negatives included, falls through to authScreenLink.
   */
  public VelaStringHandler(int selector, Function0 supplier, Function1 handler) {
    this.selector = selector;
    this.handler = handler;
    this.supplier = supplier;
  }

  @Override
  public Object invoke(Object text) {
    switch (selector) {
      // The argument must be a String for every branch, since all four casts are the same.
      case 0: return VelaVpnAppKt.passTextThen(supplier, handler, (String) text);
      case 1: return VelaVpnAppKt.authScreenAction(supplier, handler, (String) text);
      case 2: return VelaVpnAppKt.authTextField(supplier, handler, (String) text);
      default: return VelaVpnAppKt.authScreenLink(supplier, handler, (String) text);
    }
  }
}
