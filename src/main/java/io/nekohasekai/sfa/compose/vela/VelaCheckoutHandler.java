package io.nekohasekai.sfa.compose.vela;

// Auto-generated lambda bd.p_2 implementations with captured context.
public final class VelaCheckoutHandler implements bd.p_2 {
  public final int selector;
  public final Object checkout;
  public final boolean flag;
  public final bd.a_2 supplier;
  public final Object handler;
  public final int index;

  /**
   * Selector 0 stores a VelaCheckout and a handler. Selector 1 stores two strings in the same
   * Object fields, so the casts in invoke depend on which constructor built the instance.
   */
  public VelaCheckoutHandler(VelaCheckout checkout, boolean flag, bd.a_2 supplier, bd.l_2 handler, int index) {
    this.selector = 0;
    this.checkout = checkout;
    this.flag = flag;
    this.supplier = supplier;
    this.handler = handler;
    this.index = index;
  }

  public VelaCheckoutHandler(String checkout, String handler, boolean flag, bd.a_2 supplier, int index) {
    this.selector = 1;
    this.checkout = checkout;
    this.handler = handler;
    this.flag = flag;
    this.supplier = supplier;
    this.index = index;
  }

  @Override
  public Object invoke(Object a, Object b) {
    // checkoutSummary receives the handler field as its second string.
    switch (selector) {
      case 0: return VelaVpnAppKt.checkoutDialog((VelaCheckout) checkout, flag, supplier, (bd.l_2) handler, index, (g2.m) a, (Integer) b);
      default: return VelaVpnAppKt.checkoutSummary((String) checkout, (String) handler, flag, supplier, index, (g2.m) a, (Integer) b);
    }
  }
}
