/*
 * Captures six values and replays them into one of three composable calls chosen by mode:
 * GroupsCardSection for 0, GroupCard for 1 and CountryHeaderRow for any other value. Each call
 * ends with a Composer and an unboxed Integer. content and content0 change type with mode: a Group
 * and a Function1 for 0 and 1, two Strings otherwise.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.model.Group;
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt;
import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt;

public final class DashboardGroupsLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final Object content;
  public final Object content0;
  public final boolean item;
  public final Function0 onToggle;
  public final Function0 item1;
  public final int changed;

  /**
   * Meant for modes 0 and 1; given any other mode, a non-null Group reaches the String cast of the
   * default branch and throws ClassCastException at invoke.
   */
  public DashboardGroupsLambda(Group group, boolean expanded, Function0 onToggle, Function1 onSelect, Function0 onUrlTest, int changed, int mode) {
    this.mode = mode;
    this.content = group;
    this.item = expanded;
    this.onToggle = onToggle;
    this.content0 = onSelect;
    this.item1 = onUrlTest;
    this.changed = changed;
  }

  /**
   * Always mode 2, the default branch.
   */
  public DashboardGroupsLambda(String title, String subtitle, boolean smartActive, Function0 onToggle, Function0 onSelectSmart, int changed) {
    this.mode = 2;
    this.content = title;
    this.content0 = subtitle;
    this.item = smartActive;
    this.onToggle = onToggle;
    this.item1 = onSelectSmart;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.GroupsCardSection((Group) this.content, this.item, this.onToggle, (Function1) this.content0, this.item1, this.changed, (Composer) p1, ((Integer) p2).intValue());
      case 1:
        return GroupsScreenKt.GroupCard((Group) this.content, this.item, this.onToggle, (Function1) this.content0, this.item1, this.changed, (Composer) p1, ((Integer) p2).intValue());
      default:
        return VelaVpnAppKt.CountryHeaderRow((String) this.content, (String) this.content0, this.item, this.onToggle, this.item1, this.changed, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
