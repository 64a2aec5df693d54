/*
 * Wraps one captured value and, when invoked with a scope, a Composer and an Integer, calls one of
 * five composables chosen by mode. The targets are CardSettingsButton, ReadOnlyGroupItems,
 * ShowAllGroupsButton and AnimatedListItem for 0 to 3, and CancelLabel for any other value.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.animation.AnimatedVisibilityScope;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.model.Group;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.foundation.lazy.LazyItemScope;

/**
 * Three-argument callback with one captured value whose type depends on mode. The type of p1 also
 * varies: RowScope for mode 0 and the default, AnimatedVisibilityScope for modes 1 and 2, and
 * LazyItemScope for mode 3.
 */
public final class DashboardTripleLambda implements Function3<Object, Object, Object, Object> {
  public final int mode;
  /**
   * Cast in invoke to DashboardViewModel, Group, Function0, Function2 or Context, matching modes 0
   * to 3 and the default; the constructor does no check, so a mismatched non-null value fails only
   * at invoke with ClassCastException.
   */
  public final Object content;

  public DashboardTripleLambda(int mode, Object content) {
    this.mode = mode;
    this.content = content;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    switch (this.mode) {
      case 0:
        return DashboardScreenKt.CardSettingsButton((DashboardViewModel) this.content, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
      case 1:
        return GroupsCardKt.ReadOnlyGroupItems((Group) this.content, (AnimatedVisibilityScope) p1, (Composer) p2, ((Integer) p3).intValue());
      case 2:
        return GroupsCardKt.ShowAllGroupsButton((Function0) this.content, (AnimatedVisibilityScope) p1, (Composer) p2, ((Integer) p3).intValue());
      case 3:
        return GroupsCardKt.AnimatedListItem((Function2) this.content, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
      default:
        return VelaQuickSetupSheetKt.CancelLabel((Context) this.content, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
    }
  }
}
