package io.nekohasekai.sfa.compose.vela;

// Auto-generated lambda bd.p_2 implementations with captured context.
public final class VelaScreenHandler implements bd.p_2 {
  public final int selector;
  public final Object state;
  public final bd.a_2 action;
  public final Object preferences;
  public final mc.d_2 handler;
  public final mc.d_2 secondHandler;
  public final int index;

  /**
   * For selector 0 all five callbacks are bd.a_2. preferences, handler and secondHandler hold them
   * in fields typed Object or mc.d_2, and invoke casts them back.
   */
  public VelaScreenHandler(VelaShellUiState state, bd.a_2 action, bd.a_2 preferencesAction, bd.a_2 secondaryAction, bd.a_2 tertiaryAction, int index) {
    this.selector = 0;
    this.state = state;
    this.action = action;
    this.preferences = preferencesAction;
    this.handler = secondaryAction;
    this.secondHandler = tertiaryAction;
    this.index = index;
  }

  /**
   * Selector 1 stores a String state and a VelaPreferences. handler and secondHandler must be
   * bd.l_2 for the preferencesScreen casts to hold.
   */
  public VelaScreenHandler(String state, VelaPreferences preferences, bd.a_2 action, bd.l_2 handler, bd.l_2 secondHandler, int index) {
    this.selector = 1;
    this.state = state;
    this.preferences = preferences;
    this.action = action;
    this.handler = handler;
    this.secondHandler = secondHandler;
    this.index = index;
  }

  @Override
  public Object invoke(Object a, Object b) {
    switch (selector) {
      case 0: return VelaVpnAppKt.connectScreen((VelaShellUiState) state, action, (bd.a_2) preferences, (bd.a_2) handler, (bd.a_2) secondHandler, index, (g2.m) a, (Integer) b);
      default: return VelaVpnAppKt.preferencesScreen((String) state, (VelaPreferences) preferences, action, (bd.l_2) handler, (bd.l_2) secondHandler, index, (g2.m) a, (Integer) b);
    }
  }
}
