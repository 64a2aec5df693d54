package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.model.GroupItem;
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt;

import androidx.compose.ui.Modifier;

/**
 * Mode 0 calls GroupsCardKt.GroupItemRow and any other value GroupsScreenKt.GroupItemRow, both with identical argument
 * lists.
 */
public final class GroupItemLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final boolean secondFlag;
  public final Function0 item;
  public final boolean item0;
  public final int item1;
  public final GroupItem item2;
  public final Modifier item3;
  public final int item4;

  /**
   * z is stored in item0 and otherFlag in secondFlag, and they are passed in that order. Swapping
   * them compiles but changes which flag each target sees.
   */
  public GroupItemLambda(GroupItem groupItem, boolean z, boolean otherFlag, Function0 action, Modifier itemStyle, int changed, int defaults, int mode) {
    this.mode = mode;
    this.item2 = groupItem;
    this.item0 = z;
    this.secondFlag = otherFlag;
    this.item = action;
    this.item3 = itemStyle;
    this.item1 = changed;
    this.item4 = defaults;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.GroupItemRow(this.item2, this.item0, this.secondFlag, this.item, this.item3, this.item1, this.item4, (Composer) p1, ((Integer) p2).intValue());
      default:
        return GroupsScreenKt.GroupItemRow(this.item2, this.item0, this.secondFlag, this.item, this.item3, this.item1, this.item4, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
