/*
 * Binds a Profile and a captured int to one of two composables so the pair can be passed as a
 * two-argument callback; invoke casts p1 to Composer and unboxes p2 as an Integer, which must not
 * be null.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.database.Profile;

/**
 * Passes a profile and its changed bits to ProfilesCardKt: ProfileLastUpdated for mode 0 and ProfileTypeLabel for any other value.
 */
public final class ProfileCardLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final Profile profile;
  /**
   * Captured at construction and passed before the Composer, separate from the int unboxed from
   * p2.
   */
  public final int changed;

  public ProfileCardLambda(Profile profile, int changed, int mode) {
    this.mode = mode;
    this.profile = profile;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return ProfilesCardKt.ProfileLastUpdated(this.profile, this.changed, (Composer) p1, ((Integer) p2).intValue());
      default:
        return ProfilesCardKt.ProfileTypeLabel(this.profile, this.changed, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
