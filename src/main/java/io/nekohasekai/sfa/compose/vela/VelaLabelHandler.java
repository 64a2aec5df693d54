package io.nekohasekai.sfa.compose.vela;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.platform.ClipboardManager;
import kotlin.jvm.functions.Function1;

// Long-press handler that copies the captured text.
public final class VelaLabelHandler implements Function1<Object, Object> {
  public final int selector;
  public final String text;
  public final ClipboardManager clipboard;

  public VelaLabelHandler(String text, ClipboardManager clipboard, int selector) {
    this.selector = selector;
    this.text = text;
    this.clipboard = clipboard;
  }

  @Override
  public Object invoke(Object offset) {
    // Selector 0 builds through VelaInfoLine's copyValue and any other value through
    // VelaMetricCard's copyOnly. Both get the same text and clipboard.
    switch (selector) {
      case 0: return VelaInfoLineCopyHandler.copyValue(text, clipboard, (Offset) offset);
      default: return VelaMetricCardCopyHandler.copyOnly(text, clipboard, (Offset) offset);
    }
  }
}
