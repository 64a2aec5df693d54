/*
 * Builds the initial value of one remembered UI state from a fixed selector. Each call produces a
 * value again, and nothing is cached here. Cases 0 and 1 build their values in this class, and
 * every other case delegates to a VelaVpnAppKt factory.
 */
package io.nekohasekai.sfa.compose.vela;

import kotlin.jvm.functions.Function0;

// Initial-value factory of the remembered UI states.
public final class VelaDefaultSupplier implements Function0<Object> {
  public final int selector;

  public VelaDefaultSupplier(int selector) {
    this.selector = selector;
  }

  @Override
  public Object invoke() {
    // Selector 1 constructs a new VelaNetworkRecovery on every call, so callers that need one
    // shared instance must keep the first result themselves.
    switch (selector) {
      case 0: return VelaTrafficExperience.empty();
      case 1: return new VelaNetworkRecovery();
      case 2: return VelaVpnAppKt.selectedTabState();
      case 3: return VelaVpnAppKt.vpnAppDefaultAction();
      case 4: return VelaVpnAppKt.signOutDialogState();
      case 5: return VelaVpnAppKt.deleteDialogState();
      case 6: return VelaVpnAppKt.profileRouteState();
      case 7: return VelaVpnAppKt.nodePickerState();
      case 8: return VelaVpnAppKt.nodeTierState();
      case 9: return VelaVpnAppKt.vpnRequiredDialogState();
      case 10: return VelaVpnAppKt.checkoutPlanState();
      case 11: return VelaVpnAppKt.paymentProviderState();
      case 12: return VelaVpnAppKt.currentPasswordState();
      case 13: return VelaVpnAppKt.newPasswordState();
      case 14: return VelaVpnAppKt.pendingDeviceState();
      case 15: return VelaVpnAppKt.supportInputState();
      case 16: return VelaVpnAppKt.supportSendingState();
      case 17: return VelaVpnAppKt.emailState();
      case 18: return VelaVpnAppKt.passwordState();
      case 19: return VelaVpnAppKt.inviteCodeState();
      case 20: return VelaVpnAppKt.registerModeState();
      case 21: return VelaVpnAppKt.inviteShownState();
      case 22: return VelaVpnAppKt.supportUploadingState();
      case 23: return VelaVpnAppKt.nodeSearchState();
      // The default covers 24 and any other value outside 0 to 23, negatives included, so a new
      // case must be added above it.
      default: return VelaVpnAppKt.profileSubPageState();
    }
  }
}
