package io.nekohasekai.sfa.compose.vela;

// Auto-generated lambda bd.p_2 implementations with captured context.
public final class VelaComposeHandler implements bd.p_2 {
  public final int selector;
  public final bd.a_2 action;

  public VelaComposeHandler(int selector, bd.a_2 action) {
    this.selector = selector;
    this.action = action;
  }

  @Override
  public Object invoke(Object a, Object b) {
    // The captured action is only passed on. Values other than 0 and 1 give vpnRequiredPrompt.
    switch (selector) {
      case 0: return VelaVpnAppKt.legalActionDialog(action, (g2.m) a, (Integer) b);
      case 1: return VelaVpnAppKt.statusDialog(action, (g2.m) a, (Integer) b);
      default: return VelaVpnAppKt.vpnRequiredPrompt(action, (g2.m) a, (Integer) b);
    }
  }
}
