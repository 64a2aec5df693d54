/*
 * Packs a profile, a coroutine scope and a Context into a no-argument callback so a share action
 * can run on demand. The scope and context are held for the object's lifetime, not looked up when
 * invoke runs.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import io.nekohasekai.sfa.database.Profile;

import kotlinx.coroutines.CoroutineScope;

/**
 * No-argument callback: mode 0 calls shareProfileConfig and any other mode calls shareProfileLink, each with the profile, scope
 * and context.
 */
public final class ProfileContextLambda implements Function0<Object> {
  public final int mode;
  public final Context context;
  public final CoroutineScope scope;
  public final Profile profile;

  @Override
  public final Object invoke() {
    switch (this.mode) {
      case 0:
        return ProfilesCardKt.shareProfileConfig(this.profile, this.scope, this.context);
      default:
        return ProfilesCardKt.shareProfileLink(this.profile, this.scope, this.context);
    }
  }

  /**
   * Any mode value is accepted; nothing here limits it to 0 or 1.
   */
  public ProfileContextLambda(Profile profile, CoroutineScope scope, Context context, int mode) {
    this.mode = mode;
    this.profile = profile;
    this.scope = scope;
    this.context = context;
  }
}
