/*
 * Binds a group, its expanded flag and a toggle callback to one of four header composables picked
 * by mode: GroupsCardKt's GroupHeaderTitle and GroupExpandIcon for 0 and 1, and GroupsScreenKt's
 * versions for 2 and any other value. All four get the same three captured values followed by the
 * Composer and the unboxed Integer, so only mode decides which screen's version runs.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.model.Group;
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt;

public final class GroupCardLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final boolean expanded;
  public final Function0 onToggle;
  public final Group group;

  public GroupCardLambda(Group group, boolean expanded, Function0 onToggle, int mode) {
    this.mode = mode;
    this.group = group;
    this.expanded = expanded;
    this.onToggle = onToggle;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.GroupHeaderTitle(this.group, this.expanded, this.onToggle, (Composer) p1, ((Integer) p2).intValue());
      case 1:
        return GroupsCardKt.GroupExpandIcon(this.group, this.expanded, this.onToggle, (Composer) p1, ((Integer) p2).intValue());
      case 2:
        return GroupsScreenKt.GroupHeaderTitle(this.group, this.expanded, this.onToggle, (Composer) p1, ((Integer) p2).intValue());
      default:
        return GroupsScreenKt.GroupExpandIcon(this.group, this.expanded, this.onToggle, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
