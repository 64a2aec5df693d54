package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import d1.z_2;

import androidx.compose.runtime.Composer;
import g2.i1;

import io.nekohasekai.sfa.compose.model.Group;

import k1.y0_2;

/**
 * Mode 0 expects a Group and a Function1. Every other mode expects an i1 state and a Context, in
 * that order.
 */
public final class GroupQuickSetupLambda implements Function3<Object, Object, Object, Object> {
  public final int mode;
  public final Object item;
  public final Object item0;

  public GroupQuickSetupLambda(int mode, Object first, Object second) {
    this.mode = mode;
    this.item = first;
    this.item0 = second;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.z((Group) this.item, (Function1) this.item0, (z_2) p1, (Composer) p2, ((Integer) p3).intValue());
      default:
        return VelaQuickSetupSheetKt.a((i1) this.item, (Context) this.item0, (y0_2) p1, (Composer) p2, ((Integer) p3).intValue());
    }
  }
}
