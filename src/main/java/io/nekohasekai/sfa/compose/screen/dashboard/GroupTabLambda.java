package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Calls GroupsCardKt.UrlTestDelay for mode 0 and GroupsScreenKt.UrlTestDelay otherwise. The plain value goes first and
 * the changed and default bits last.
 */
public final class GroupTabLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final boolean selected;
  public final int delay;
  public final int changed;
  public final Modifier modifier;
  public final int defaultMask;

  /**
   * The first int is the delay and is stored in delay, not in changed.
   */
  public GroupTabLambda(int delay, boolean selected, Modifier modifier, int changed, int defaultMask, int mode) {
    this.mode = mode;
    this.delay = delay;
    this.selected = selected;
    this.modifier = modifier;
    this.changed = changed;
    this.defaultMask = defaultMask;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.UrlTestDelay(this.delay, this.selected, this.modifier, this.changed, this.defaultMask, (Composer) p1, ((Integer) p2).intValue());
      default:
        return GroupsScreenKt.UrlTestDelay(this.delay, this.selected, this.modifier, this.changed, this.defaultMask, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
