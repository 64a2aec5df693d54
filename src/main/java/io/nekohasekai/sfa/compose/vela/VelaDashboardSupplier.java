package io.nekohasekai.sfa.compose.vela;

import io.nekohasekai.sfa.compose.screen.dashboard.DashboardViewModel;

// Auto-generated lambda bd.a_2 implementations with captured context.
public final class VelaDashboardSupplier implements bd.a_2 {
  public final int selector;
  public final DashboardViewModel model;

  public VelaDashboardSupplier(DashboardViewModel model, int selector) {
    this.selector = selector;
    this.model = model;
  }

  @Override
  public Object invoke() {
    // The model is queried on every call and nothing is cached here. Any selector other than 0 or
    // 1 yields dashboardActions.
    switch (selector) {
      case 0: return VelaVpnAppKt.vpnAppModel(model);
      case 1: return VelaVpnAppKt.dashboardUiState(model);
      default: return VelaVpnAppKt.dashboardActions(model);
    }
  }
}
