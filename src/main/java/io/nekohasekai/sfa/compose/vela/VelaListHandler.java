package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.jvm.functions.Function3;

// Plan-card lazy item or column of cards.
public final class VelaListHandler implements Function3<Object, Object, Object, Object> {
  public final int selector;
  public final List items;
  public final VelaShellUiState state;
  public final VelaPlan plan;

  public VelaListHandler(List items, VelaShellUiState state, VelaPlan plan, int selector) {
    this.selector = selector;
    this.items = items;
    this.state = state;
    this.plan = plan;
  }

  @Override
  public Object invoke(Object scope, Object composer, Object changed) {
    // The same items, state and plan feed either list. The first argument must be a LazyItemScope for
    // selector 0 and a ColumnScope otherwise.
    switch (selector) {
      case 0: return VelaVpnAppKt.PlanItem(items, state, plan, (LazyItemScope) scope, (Composer) composer, (Integer) changed);
      default: return VelaVpnAppKt.PlanCards(items, state, plan, (ColumnScope) scope, (Composer) composer, (Integer) changed);
    }
  }
}
