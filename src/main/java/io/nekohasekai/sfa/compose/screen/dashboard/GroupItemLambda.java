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
  public final boolean selectable;
  public final Function0 onClick;
  public final boolean selected;
  public final int changed;
  public final GroupItem groupItem;
  public final Modifier modifier;
  public final int defaultMask;

  /**
   * selected is stored in selected and selectable in selectable, and they are passed in that order. Swapping
   * them compiles but changes which flag each target sees.
   */
  public GroupItemLambda(GroupItem groupItem, boolean selected, boolean selectable, Function0 onClick, Modifier modifier, int changed, int defaultMask, int mode) {
    this.mode = mode;
    this.groupItem = groupItem;
    this.selected = selected;
    this.selectable = selectable;
    this.onClick = onClick;
    this.modifier = modifier;
    this.changed = changed;
    this.defaultMask = defaultMask;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.GroupItemRow(this.groupItem, this.selected, this.selectable, this.onClick, this.modifier, this.changed, this.defaultMask, (Composer) p1, ((Integer) p2).intValue());
      default:
        return GroupsScreenKt.GroupItemRow(this.groupItem, this.selected, this.selectable, this.onClick, this.modifier, this.changed, this.defaultMask, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
