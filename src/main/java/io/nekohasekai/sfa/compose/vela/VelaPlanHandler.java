package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

// Auto-generated lambda Function2 implementations with captured context.
public final class VelaPlanHandler implements Function2<Object, Object, Object> {
  public final int selector;
  public final String first;
  public final String second;
  public final String third;
  public final Modifier range;
  public final Function0 action;
  public final int index;
  public final int count;

  public VelaPlanHandler(String first, String second, String third, Modifier range, Function0 action, int index, int count) {
    this.selector = 0;
    this.first = first;
    this.second = second;
    this.third = third;
    this.range = range;
    this.action = action;
    this.index = index;
    this.count = count;
  }

  /**
   * This overload takes range before third, which is how it picks selector 1. Both selectors still
   * pass first, second, third and range in that order to the renderer.
   */
  public VelaPlanHandler(String first, String second, Modifier range, String third, Function0 action, int index, int count) {
    this.selector = 1;
    this.first = first;
    this.second = second;
    this.range = range;
    this.third = third;
    this.action = action;
    this.index = index;
    this.count = count;
  }

  @Override
  public Object invoke(Object a, Object b) {
    switch (selector) {
      case 0: return VelaVpnAppKt.PlanCard(first, second, third, range, action, index, count, (Composer) a, (Integer) b);
      default: return VelaVpnAppKt.planCardAlt(first, second, third, range, action, index, count, (Composer) a, (Integer) b);
    }
  }
}
