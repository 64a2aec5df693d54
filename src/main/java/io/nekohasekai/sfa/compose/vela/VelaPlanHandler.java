package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Plan-card content showing the title and price.
public final class VelaPlanHandler implements Function2<Object, Object, Object> {
  public final int selector;
  public final String title;
  public final String price;
  public final String badge;
  public final Modifier modifier;
  public final Function0 action;
  public final int index;
  public final int count;

  public VelaPlanHandler(String title, String price, String badge, Modifier modifier, Function0 action, int index, int count) {
    this.selector = 0;
    this.title = title;
    this.price = price;
    this.badge = badge;
    this.modifier = modifier;
    this.action = action;
    this.index = index;
    this.count = count;
  }

  /**
   * This overload takes modifier before badge, which is how it picks selector 1. Both selectors still
   * pass title, price, badge and modifier in that order to the renderer.
   */
  public VelaPlanHandler(String title, String price, Modifier modifier, String badge, Function0 action, int index, int count) {
    this.selector = 1;
    this.title = title;
    this.price = price;
    this.modifier = modifier;
    this.badge = badge;
    this.action = action;
    this.index = index;
    this.count = count;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    switch (selector) {
      case 0: return VelaVpnAppKt.PlanCard(title, price, badge, modifier, action, index, count, (Composer) composer, (Integer) changed);
      default: return VelaVpnAppKt.planCardAlt(title, price, badge, modifier, action, index, count, (Composer) composer, (Integer) changed);
    }
  }
}
