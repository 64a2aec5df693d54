package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Dialog-button content that runs the captured action.
public final class VelaComposeHandler implements Function2<Object, Object, Object> {
  public final int selector;
  public final Function0 action;

  public VelaComposeHandler(int selector, Function0 action) {
    this.selector = selector;
    this.action = action;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // The captured action is only passed on. Values other than 0 and 1 give VpnRequiredGotItButton.
    switch (selector) {
      case 0: return VelaVpnAppKt.CloseButton(action, (Composer) composer, (Integer) changed);
      case 1: return VelaVpnAppKt.ForcedLogoutGotItButton(action, (Composer) composer, (Integer) changed);
      default: return VelaVpnAppKt.VpnRequiredGotItButton(action, (Composer) composer, (Integer) changed);
    }
  }
}
