package io.nekohasekai.sfa.compose.vela;

// Auto-generated lambda bd.p_2 implementations with captured context.
public final class VelaRowHandler implements bd.p_2 {
  public final int selector;
  public final String text;
  public final bd.a_2 action;
  public final int index;

  public VelaRowHandler(String text, bd.a_2 action, int index, int selector) {
    this.selector = selector;
    this.text = text;
    this.action = action;
    this.index = index;
  }

  @Override
  public Object invoke(Object a, Object b) {
    // All three dialogs take the same text, action and index. Only the selector decides which one
    // renders, and any value other than 0 or 1 gives forcedLogoutDialog.
    switch (selector) {
      case 0: return VelaVpnAppKt.legalDocumentDialogAlt(text, action, index, (g2.m) a, (Integer) b);
      case 1: return VelaVpnAppKt.legalTextDialog(text, action, index, (g2.m) a, (Integer) b);
      default: return VelaVpnAppKt.forcedLogoutDialog(text, action, index, (g2.m) a, (Integer) b);
    }
  }
}
