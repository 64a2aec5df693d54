/*
 * Adapts one of two composables to a two-argument Function2 that takes the Composer and the
 * changed flags. The constructor overload fixes the selector, and the three shared fields mean
 * different things in each case. For selector 0, checkout is a VelaCheckout, handler is the onPay
 * Function1 and flag is busy. For selector 1, checkout is the title, handler is the value and flag
 * is selected.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Checkout-dialog body or one payment provider row.
public final class VelaCheckoutHandler implements Function2<Object, Object, Object> {
  public final int selector;
  public final Object checkout;
  public final boolean flag;
  public final Function0 supplier;
  public final Object handler;
  public final int index;

  public VelaCheckoutHandler(VelaCheckout checkout, boolean busy, Function0 onDismiss, Function1 onPay, int index) {
    this.selector = 0;
    this.checkout = checkout;
    this.flag = busy;
    this.supplier = onDismiss;
    this.handler = onPay;
    this.index = index;
  }

  /**
   * The title goes into checkout and the value into handler, so the casts in the default branch
   * depend on this overload alone.
   */
  public VelaCheckoutHandler(String title, String value, boolean selected, Function0 onClick, int index) {
    this.selector = 1;
    this.checkout = title;
    this.handler = value;
    this.flag = selected;
    this.supplier = onClick;
    this.index = index;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // ProviderOption receives the handler field as its second string.
    switch (selector) {
      // Selector is final and only the first overload sets 0, so these casts match the stored
      // types.
      case 0: return VelaVpnAppKt.CheckoutDialog((VelaCheckout) checkout, flag, supplier, (Function1) handler, index, (Composer) composer, (Integer) changed);
      default: return VelaVpnAppKt.ProviderOption((String) checkout, (String) handler, flag, supplier, index, (Composer) composer, (Integer) changed);
    }
  }
}
