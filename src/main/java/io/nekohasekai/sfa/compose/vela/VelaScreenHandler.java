package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Connect-tab screen or the preferences page body.
public final class VelaScreenHandler implements Function2<Object, Object, Object> {
  public final int selector;
  public final Object state;
  public final Function0 action;
  public final Object preferences;
  public final Function handler;
  public final Function secondHandler;
  public final int index;

  /**
   * For selector 0 all five callbacks are Function0. preferences, handler and secondHandler hold them
   * in fields typed Object or Function, and invoke casts them back.
   */
  public VelaScreenHandler(VelaShellUiState state, Function0 action, Function0 onOpenNodes, Function0 onClaimTrial, Function0 onDismissPaidNotice, int index) {
    this.selector = 0;
    this.state = state;
    this.action = action;
    this.preferences = onOpenNodes;
    this.handler = onClaimTrial;
    this.secondHandler = onDismissPaidNotice;
    this.index = index;
  }

  /**
   * Selector 1 stores a String title and a VelaPreferences. handler and secondHandler must be
   * Function1 for the PreferencesScreen casts to hold.
   */
  public VelaScreenHandler(String title, VelaPreferences preferences, Function0 action, Function1 handler, Function1 secondHandler, int index) {
    this.selector = 1;
    this.state = title;
    this.preferences = preferences;
    this.action = action;
    this.handler = handler;
    this.secondHandler = secondHandler;
    this.index = index;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    switch (selector) {
      case 0: return VelaVpnAppKt.ConnectScreen((VelaShellUiState) state, action, (Function0) preferences, (Function0) handler, (Function0) secondHandler, index, (Composer) composer, (Integer) changed);
      default: return VelaVpnAppKt.PreferencesScreen((String) state, (VelaPreferences) preferences, action, (Function1) handler, (Function1) secondHandler, index, (Composer) composer, (Integer) changed);
    }
  }
}
