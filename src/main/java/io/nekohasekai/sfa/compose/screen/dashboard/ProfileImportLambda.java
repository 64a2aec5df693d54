package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler;
import io.nekohasekai.sfa.compose.screen.privilegesettings.PrivilegeSettingsManageScreenKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * No-argument callback in which the same fields feed two targets in different orders. item0 holds
 * a ProfileImportHandler in mode 0 but a MutableState state in mode 1.
 */
public final class ProfileImportLambda implements Function0<Object> {
  public final int mode;
  public final MutableState item6;
  public final Context item8;
  public final MutableState item1;
  public final MutableState item2;
  public final MutableState item3;
  public final CoroutineScope item5;
  public final Function1 item7;
  public final Object item0;

  @Override
  public final Object invoke() {
    switch (this.mode) {
      case 0:
        // The order must follow B's parameter list.
        return ProfilesCardKt.B(this.item5, this.item6, this.item1, this.item2, this.item3, (ProfileImportHandler) this.item0, this.item7, this.item8);
      default:
        return PrivilegeSettingsManageScreenKt.pasteAppSelection(this.item6, this.item8, this.item1, this.item2, this.item3, this.item5, this.item7, (MutableState) this.item0);
    }
  }

  /**
   * Always mode 1. Its parameter order differs from the other constructor's, and most parameters
   * share type MutableState, so mixing up the calls compiles but assigns the wrong states.
   */
  public ProfileImportLambda(MutableState firstState, Context context, MutableState secondState, MutableState thirdState, MutableState fourthState, CoroutineScope scope, Function1 callback, MutableState extraState) {
    this.mode = 1;
    this.item6 = firstState;
    this.item8 = context;
    this.item1 = secondState;
    this.item2 = thirdState;
    this.item3 = fourthState;
    this.item5 = scope;
    this.item7 = callback;
    this.item0 = extraState;
  }

  public ProfileImportLambda(CoroutineScope scope, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, ProfileImportHandler profileImportHandler, Function1 callback, Context context) {
    this.mode = 0;
    this.item5 = scope;
    this.item6 = firstState;
    this.item1 = secondState;
    this.item2 = thirdState;
    this.item3 = fourthState;
    this.item0 = profileImportHandler;
    this.item7 = callback;
    this.item8 = context;
  }
}
