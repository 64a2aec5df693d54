package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function0;

import androidx.activity.result.ActivityResultLauncher;

import io.nekohasekai.sfa.database.Profile;

/**
 * No-argument callback: mode 0 calls launchExport and any other mode calls launchPickerExport, each with the profile and the
 * launcher.
 */
public final class ProfileSheetLambda implements Function0<Object> {
  public final int mode;
  public final ActivityResultLauncher launcher;
  public final Profile profile;

  @Override
  public final Object invoke() {
    switch (this.mode) {
      case 0:
        return ProfilesCardKt.launchExport(this.profile, this.launcher);
      default:
        return ProfilesCardKt.launchPickerExport(this.profile, this.launcher);
    }
  }

  public ProfileSheetLambda(Profile profile, ActivityResultLauncher launcher, int mode) {
    this.mode = mode;
    this.profile = profile;
    this.launcher = launcher;
  }
}
