/*
 * Wraps one of three one-argument callbacks. The type of the argument passed to invoke depends on
 * the selector: a String for 0, a Boolean for 1, and a LazyListScope otherwise.
 */
package io.nekohasekai.sfa.compose.vela;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;

// One-argument callbacks of support chat or picker.
public final class VelaMultiArgHandler implements Function1<Object, Object> {
  public final int selector;
  public final MutableState first;
  public final Object second;
  public final Object third;

  /**
   * This overload fixes the selector at 1, so second and third are always MutableState and the
   * afterSupportMessageSent casts hold.
   */
  public VelaMultiArgHandler(MutableState first, MutableState second, MutableState third) {
    this.selector = 1;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * The caller must match second and third to the selector: a VelaShellViewModel and a
   * VelaShellUiState for 0, MutableStates for 1, and a List and a Context for any other value.
   */
  public VelaMultiArgHandler(int selector, MutableState first, Object second, Object third) {
    this.selector = selector;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public Object invoke(Object arg) {
    switch (selector) {
      // first goes last among the captured values here, but first in the selector 1 call.
      case 0: return VelaVpnAppKt.storeText((VelaShellViewModel) second, (VelaShellUiState) third, first, (String) arg);
      case 1: return VelaVpnAppKt.afterSupportMessageSent(first, (MutableState) second, (MutableState) third, (Boolean) arg);
      default: return VelaVpnAppKt.addTierHeader((List) second, (Context) third, first, (LazyListScope) arg);
    }
  }
}
