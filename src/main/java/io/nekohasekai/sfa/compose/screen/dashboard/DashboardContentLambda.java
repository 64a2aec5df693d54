/*
 * Holds captured arguments for one of four composable calls and replays them when invoked with a
 * Composer and an Integer. The mode picks the target: StatusCard for 0, MenuEntry for 1,
 * LogLevelMenuItem for 2 and VelaMainButton for any other value. The same eight fields serve every
 * target, so what each field means depends on mode. The casts in invoke check types only when it
 * runs, not when the object is built.
 */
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

public final class DashboardContentLambda implements Function2<Object, Object, Object> {
  /**
   * Picks the branch in invoke; it is final, so it is fixed at construction.
   */
  public final int mode;
  public final boolean item0;
  public final boolean item1;
  public final int item2;
  public final int item3;
  /**
   * item4 to item6 are stored as Object and cast per branch; for mode 0 they must be a Status, a
   * Function1 and a DashboardViewModel, in that order.
   */
  public final Object item4;
  public final Object item5;
  public final Object item6;

  /**
   * Always mode 1: item4 is the entry icon, item5 the label and item6 the action.
   */
  public DashboardContentLambda(ImageVector icon, String label, Function0 onClick, boolean enabled, boolean danger, int changed, int defaults) {
    this.mode = 1;
    this.item4 = icon;
    this.item5 = label;
    this.item6 = onClick;
    this.item0 = enabled;
    this.item1 = danger;
    this.item2 = changed;
    this.item3 = defaults;
  }

  /**
   * Always mode 2. Here item2 holds the log level and item3 the changed bits, the reverse of the
   * other constructors.
   */
  public DashboardContentLambda(AnnotatedString label, int level, boolean selected, boolean enabled, Function0 onSelect, Function0 onDismiss, int changed) {
    this.mode = 2;
    this.item4 = label;
    this.item2 = level;
    this.item0 = selected;
    this.item1 = enabled;
    this.item5 = onSelect;
    this.item6 = onDismiss;
    this.item3 = changed;
  }

  /**
   * Takes the mode as given, so it can build any branch: first lands in item4, second in item5,
   * third in item6, and changed and defaults fill item2 and item3.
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
        // p2 is unboxed with intValue, so a null p2 throws NullPointerException and a non-Integer
        // throws ClassCastException before the target runs.
        return DashboardScreenKt.StatusCard((Status) this.item4, this.item0, this.item1, (Function1) this.item5, (DashboardViewModel) this.item6, this.item2, this.item3, (Composer) p1, ((Integer) p2).intValue());
      case 1:
        return ProfilesCardKt.MenuEntry((ImageVector) this.item4, (String) this.item5, (Function0) this.item6, this.item0, this.item1, this.item2, this.item3, (Composer) p1, ((Integer) p2).intValue());
      case 2:
        return LogScreenKt.LogLevelMenuItem((AnnotatedString) this.item4, this.item2, this.item0, this.item1, (Function0) this.item5, (Function0) this.item6, this.item3, (Composer) p1, ((Integer) p2).intValue());
      default:
        return VelaVpnAppKt.VelaMainButton((String) this.item4, this.item0, this.item1, (Modifier) this.item5, (Function0) this.item6, this.item2, this.item3, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
