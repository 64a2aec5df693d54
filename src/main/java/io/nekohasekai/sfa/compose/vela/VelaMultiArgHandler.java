package io.nekohasekai.sfa.compose.vela;

import android.content.Context;

import java.util.List;
import kotlin.jvm.functions.Function1;

// Auto-generated lambda Function1 implementations with captured context.
public final class VelaMultiArgHandler implements Function1<Object, Object> {
  public final int selector;
  public final g2.i1 first;
  public final Object second;
  public final Object third;

  /**
   * This overload fixes the selector at 1, so second and third are always g2.i1 and the
   * supportChatScreen casts hold.
   */
  public VelaMultiArgHandler(g2.i1 first, g2.i1 second, g2.i1 third) {
    this.selector = 1;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public VelaMultiArgHandler(int selector, g2.i1 first, Object second, Object third) {
    this.selector = selector;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public Object invoke(Object arg) {
    // first moves between branches. It is the third argument for cases 0 and 2 and the first
    // argument for case 1.
    switch (selector) {
      case 0: return VelaVpnAppKt.shellNamedContent((VelaShellViewModel) second, (VelaShellUiState) third, first, (String) arg);
      case 1: return VelaVpnAppKt.supportChatScreen(first, (g2.i1) second, (g2.i1) third, (Boolean) arg);
      default: return VelaVpnAppKt.nodePickerRow((List) second, (Context) third, first, (l1.s_2) arg);
    }
  }
}
