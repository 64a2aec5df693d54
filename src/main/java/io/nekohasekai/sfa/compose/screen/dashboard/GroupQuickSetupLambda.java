/*
 * Holds two captured values and, when invoked with a scope, a Composer and an Integer, calls
 * SelectableGroupItems for mode 0 or ImportButtonLabel for any other value. p1 is cast to
 * AnimatedVisibilityScope in mode 0 and to RowScope otherwise, so the caller must pass the scope
 * the chosen mode expects.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import androidx.compose.animation.AnimatedVisibilityScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.model.Group;

import androidx.compose.foundation.layout.RowScope;

/**
 * Mode 0 expects a Group and a Function1. Every other mode expects a MutableState and a Context, in
 * that order.
 */
public final class GroupQuickSetupLambda implements Function3<Object, Object, Object, Object> {
  public final int mode;
  public final Object item;
  public final Object item0;

  /**
   * first is stored in item and second in item0, and each branch passes them in that order.
   */
  public GroupQuickSetupLambda(int mode, Object first, Object second) {
    this.mode = mode;
    this.item = first;
    this.item0 = second;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.SelectableGroupItems((Group) this.item, (Function1) this.item0, (AnimatedVisibilityScope) p1, (Composer) p2, ((Integer) p3).intValue());
      default:
        return VelaQuickSetupSheetKt.ImportButtonLabel((MutableState) this.item, (Context) this.item0, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
    }
  }
}
