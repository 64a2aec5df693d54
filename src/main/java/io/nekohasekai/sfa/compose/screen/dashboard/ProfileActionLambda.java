package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.nekohasekai.sfa.database.Profile;

/**
 * No-argument callback that hands the callback and the profile to selectFromRadio for mode 0, or to selectFromPicker otherwise.
 */
public final class ProfileActionLambda implements Function0<Object> {
  public final int mode;
  public final Function1 callback;
  public final Profile profile;

  @Override
  public final Object invoke() {
    switch (this.mode) {
      case 0:
        return ProfilesCardKt.selectFromRadio(this.callback, this.profile);
      default:
        return ProfilesCardKt.selectFromPicker(this.callback, this.profile);
    }
  }

  public ProfileActionLambda(Profile profile, Function1 callback, int mode) {
    this.mode = mode;
    this.profile = profile;
    this.callback = callback;
  }
}
