package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Text-only dialog with a single confirm button.
public final class VelaRowHandler implements Function2<Object, Object, Object> {
  public final int selector;
  public final String text;
  public final Function0 action;
  public final int index;

  public VelaRowHandler(String text, Function0 action, int index, int selector) {
    this.selector = selector;
    this.text = text;
    this.action = action;
    this.index = index;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // All three dialogs take the same text, action and index. Only the selector decides which one
    // renders, and any value other than 0 or 1 gives ForcedLogoutDialog.
    switch (selector) {
      case 0: return VelaVpnAppKt.TextNoticeDialog(text, action, index, (Composer) composer, (Integer) changed);
      case 1: return VelaVpnAppKt.legalTextDialog(text, action, index, (Composer) composer, (Integer) changed);
      default: return VelaVpnAppKt.ForcedLogoutDialog(text, action, index, (Composer) composer, (Integer) changed);
    }
  }
}
