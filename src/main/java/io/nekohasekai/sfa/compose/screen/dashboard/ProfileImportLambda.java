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
        // The order must follow importLink's parameter list.
        return ProfilesCardKt.importLink(this.item5, this.item6, this.item1, this.item2, this.item3, (ProfileImportHandler) this.item0, this.item7, this.item8);
      default:
        return PrivilegeSettingsManageScreenKt.pasteAppSelection(this.item6, this.item8, this.item1, this.item2, this.item3, this.item5, this.item7, (MutableState) this.item0);
    }
  }

  /**
   * Always mode 1. Its parameter order differs from the other constructor's, and most parameters
   * share type MutableState, so mixing up the calls compiles but assigns the wrong states.
   */
  public ProfileImportLambda(MutableState query, Context context, MutableState chosen, MutableState showSystem, MutableState menu, CoroutineScope scope, Function1 store, MutableState cache) {
    this.mode = 1;
    this.item6 = query;
    this.item8 = context;
    this.item1 = chosen;
    this.item2 = showSystem;
    this.item3 = menu;
    this.item5 = scope;
    this.item7 = store;
    this.item0 = cache;
  }

  public ProfileImportLambda(CoroutineScope scope, MutableState linkDialog, MutableState error, MutableState name, MutableState url, ProfileImportHandler handler, Function1 onImported, Context context) {
    this.mode = 0;
    this.item5 = scope;
    this.item6 = linkDialog;
    this.item1 = error;
    this.item2 = name;
    this.item3 = url;
    this.item0 = handler;
    this.item7 = onImported;
    this.item8 = context;
  }
}
