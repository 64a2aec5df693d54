package io.nekohasekai.sfa.compose.vela;

import io.nekohasekai.sfa.compose.screen.dashboard.DashboardViewModel;
import kotlin.jvm.functions.Function0;

// Dashboard-model reads or starts its VPN service.
public final class VelaDashboardSupplier implements Function0<Object> {
  public final int selector;
  public final DashboardViewModel model;

  public VelaDashboardSupplier(DashboardViewModel model, int selector) {
    this.selector = selector;
    this.model = model;
  }

  @Override
  public Object invoke() {
    // The model is queried on every call and nothing is cached here. Any selector other than 0 or
    // 1 yields startDashboardService.
    switch (selector) {
      case 0: return VelaVpnAppKt.serviceStatusOf(model);
      case 1: return VelaVpnAppKt.dashboardUiState(model);
      default: return VelaVpnAppKt.startDashboardService(model);
    }
  }
}
