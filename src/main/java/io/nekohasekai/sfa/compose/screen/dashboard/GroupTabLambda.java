package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt;

import androidx.compose.ui.Modifier;

/**
 * Calls GroupsCardKt.UrlTestDelay for mode 0 and GroupsScreenKt.UrlTestDelay otherwise. The plain value goes first and
 * the changed and default bits last.
 */
public final class GroupTabLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final boolean item;
  public final int item0;
  public final int item1;
  public final Modifier item2;
  public final int item3;

  /**
   * The first int is a value and is stored in item0, not in item1.
   */
  public GroupTabLambda(int value, boolean z, Modifier itemStyle, int changed, int defaults, int mode) {
    this.mode = mode;
    this.item0 = value;
    this.item = z;
    this.item2 = itemStyle;
    this.item1 = changed;
    this.item3 = defaults;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.UrlTestDelay(this.item0, this.item, this.item2, this.item1, this.item3, (Composer) p1, ((Integer) p2).intValue());
      default:
        return GroupsScreenKt.UrlTestDelay(this.item0, this.item, this.item2, this.item1, this.item3, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
