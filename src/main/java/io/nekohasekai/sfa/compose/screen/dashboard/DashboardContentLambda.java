package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.vector.ImageVector;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.screen.log.LogScreenKt;
import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt;
import io.nekohasekai.sfa.constant.Status;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.text.AnnotatedString;

/**
 * Dispatches to one of four composables by mode. The three object slots and two int slots mean
 * different things per mode, so each constructor must fill them to match one branch's casts.
 */
public final class DashboardContentLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final boolean item0;
  public final boolean item1;
  public final int item2;
  public final int item3;
  public final Object item4;
  public final Object item5;
  public final Object item6;

  /**
   * Always mode 1: item4 is the scroll state, item5 the string and item6 the action.
   */
  public DashboardContentLambda(ImageVector scrollState, String str, Function0 action, boolean z, boolean otherFlag, int changed, int defaults) {
    this.mode = 1;
    this.item4 = scrollState;
    this.item5 = str;
    this.item6 = action;
    this.item0 = z;
    this.item1 = otherFlag;
    this.item2 = changed;
    this.item3 = defaults;
  }

  /**
   * Always mode 2. Here item2 holds a plain value and item3 the changed bits, the reverse of the
   * other constructors.
   */
  public DashboardContentLambda(AnnotatedString state, int value, boolean z, boolean otherFlag, Function0 action, Function0 otherAction, int changed) {
    this.mode = 2;
    this.item4 = state;
    this.item2 = value;
    this.item0 = z;
    this.item1 = otherFlag;
    this.item5 = action;
    this.item6 = otherAction;
    this.item3 = changed;
  }

  /**
   * Used for mode 0 or the default branch. The object types must match that branch's casts, or
   * invoke throws ClassCastException.
   */
  public DashboardContentLambda(Object first, boolean z, boolean otherFlag, Object second, Object third, int changed, int defaults, int mode) {
    this.mode = mode;
    this.item4 = first;
    this.item0 = z;
    this.item1 = otherFlag;
    this.item5 = second;
    this.item6 = third;
    this.item2 = changed;
    this.item3 = defaults;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return DashboardScreenKt.f((Status) this.item4, this.item0, this.item1, (Function1) this.item5, (DashboardViewModel) this.item6, this.item2, this.item3, (Composer) p1, ((Integer) p2).intValue());
      case 1:
        return ProfilesCardKt.P((ImageVector) this.item4, (String) this.item5, (Function0) this.item6, this.item0, this.item1, this.item2, this.item3, (Composer) p1, ((Integer) p2).intValue());
      case 2:
        return LogScreenKt.m((AnnotatedString) this.item4, this.item2, this.item0, this.item1, (Function0) this.item5, (Function0) this.item6, this.item3, (Composer) p1, ((Integer) p2).intValue());
      default:
        return VelaVpnAppKt.VelaMainButton((String) this.item4, this.item0, this.item1, (Modifier) this.item5, (Function0) this.item6, this.item2, this.item3, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
