package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.model.Group;
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt;
import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt;

/**
 * Two-argument callback that passes its captured values, the Composer and an unboxed Integer on to
 * one of three composables chosen by mode.
 */
public final class DashboardGroupsLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final Object content;
  public final Object content0;
  public final boolean item;
  public final Function0 item0;
  public final Function0 item1;
  public final int item2;

  /**
   * Only modes 0 and 1 fit these types. Any other value falls to the default branch, which casts
   * content to String and fails on a Group.
   */
  public DashboardGroupsLambda(Group group, boolean z, Function0 action, Function1 callback, Function0 otherAction, int changed, int mode) {
    this.mode = mode;
    this.content = group;
    this.item = z;
    this.item0 = action;
    this.content0 = callback;
    this.item1 = otherAction;
    this.item2 = changed;
  }

  /**
   * Always mode 2, the default branch, whose casts expect two strings.
   */
  public DashboardGroupsLambda(String str, String otherStr, boolean z, Function0 action, Function0 otherAction, int changed) {
    this.mode = 2;
    this.content = str;
    this.content0 = otherStr;
    this.item = z;
    this.item0 = action;
    this.item1 = otherAction;
    this.item2 = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        // p2 is unboxed, so a null second argument throws.
        return GroupsCardKt.l((Group) this.content, this.item, this.item0, (Function1) this.content0, this.item1, this.item2, (Composer) p1, ((Integer) p2).intValue());
      case 1:
        return GroupsScreenKt.i((Group) this.content, this.item, this.item0, (Function1) this.content0, this.item1, this.item2, (Composer) p1, ((Integer) p2).intValue());
      default:
        return VelaVpnAppKt.CountryHeaderRow((String) this.content, (String) this.content0, this.item, this.item0, this.item1, this.item2, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
