package io.nekohasekai.sfa.compose.vela;

import kotlin.jvm.functions.Function0;

// Auto-generated lambda Function0 implementations with captured context.
public final class VelaDefaultSupplier implements Function0<Object> {
  public final int selector;

  /**
   * Only the selector is captured, so instances with the same selector behave identically.
   */
  public VelaDefaultSupplier(int selector) {
    this.selector = selector;
  }

  @Override
  public Object invoke() {
    // Cases 0 and 1 read from VelaTrafficExperience and VelaNetworkRecovery, and the rest from
    // VelaVpnAppKt. Any selector past 23, or negative, yields profileSubPageState, so new entries
    // belong above the default.
    switch (selector) {
      case 0: return VelaTrafficExperience.empty();
      case 1: return new VelaNetworkRecovery();
      case 2: return VelaVpnAppKt.vpnAppState();
      case 3: return VelaVpnAppKt.vpnAppDefaultAction();
      case 4: return VelaVpnAppKt.vpnAppStateHolder();
      case 5: return VelaVpnAppKt.vpnAppStatusState();
      case 6: return VelaVpnAppKt.vpnAppDefaultsProvider();
      case 7: return VelaVpnAppKt.vpnAppFallbackState();
      case 8: return VelaVpnAppKt.vpnAppRoot();
      case 9: return VelaVpnAppKt.vpnAppDefaultState();
      case 10: return VelaVpnAppKt.vpnAppDefaultValue();
      case 11: return VelaVpnAppKt.vpnAppState3();
      case 12: return VelaVpnAppKt.vpnAppSettingsState();
      case 13: return VelaVpnAppKt.vpnAppState2();
      case 14: return VelaVpnAppKt.vpnAppLogState();
      case 15: return VelaVpnAppKt.vpnAppTrafficState();
      case 16: return VelaVpnAppKt.vpnAppAccountState();
      case 17: return VelaVpnAppKt.authScreenDefaults();
      case 18: return VelaVpnAppKt.authScreenState();
      case 19: return VelaVpnAppKt.countriesScreenState();
      case 20: return VelaVpnAppKt.profileScreenDefaultState();
      case 21: return VelaVpnAppKt.profileSubPageState2();
      case 22: return VelaVpnAppKt.profileSubPageState3();
      case 23: return VelaVpnAppKt.profileSubPageTitle();
      default: return VelaVpnAppKt.profileSubPageState();
    }
  }
}
