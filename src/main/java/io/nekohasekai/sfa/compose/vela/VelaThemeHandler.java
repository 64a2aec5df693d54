package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.nekohasekai.sfa.compose.theme.ThemeKt;

import kotlin.jvm.functions.Function2;

// Connect-ring canvas or the app theme wrapper.
public final class VelaThemeHandler implements Function2<Object, Object, Object> {
  public final int selector;
  public final boolean flagA;
  public final boolean flagB;
  public final Object content;
  public final int changed;
  public final int defaultMask;

  /**
   * content must match the selector: a Modifier for 0 and 1, and a Function2 for any other value.
   * Otherwise invoke throws ClassCastException.
   */
  public VelaThemeHandler(boolean flagA, boolean flagB, Object content, int changed, int defaultMask, int selector) {
    this.selector = selector;
    this.flagA = flagA;
    this.flagB = flagB;
    this.content = content;
    this.changed = changed;
    this.defaultMask = defaultMask;
  }

  @Override
  public Object invoke(Object a, Object b) {
    switch (selector) {
      case 0: return VelaVpnAppKt.ConnectRingCanvas(flagA, flagB, (Modifier) content, changed, defaultMask, (Composer) a, (Integer) b);
      case 1: return VelaVpnAppKt.worldMapView(flagA, flagB, (Modifier) content, changed, defaultMask, (Composer) a, (Integer) b);
      default: return ThemeKt.SFAThemeWithDefaults(flagA, flagB, (Function2) content, changed, defaultMask, (Composer) a, (Integer) b);
    }
  }
}
