/*
 * Adapts a stored Function1 into a one-argument callback: mode 0 unboxes p1 as a Float and calls
 * dragCard, and any other mode casts p1 to Profile and calls selectFromRow.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function1;

import io.nekohasekai.sfa.database.Profile;

public final class FloatProfileLambda implements Function1<Object, Object> {
  public final int mode;
  public final Function1 callback;

  public FloatProfileLambda(Function1 callback, int mode) {
    this.mode = mode;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (this.mode) {
      case 0:
        return DashboardSettingsBottomSheetKt.dragCard(this.callback, ((Float) p1).floatValue());
      default:
        return ProfilesCardKt.selectFromRow(this.callback, (Profile) p1);
    }
  }
}
