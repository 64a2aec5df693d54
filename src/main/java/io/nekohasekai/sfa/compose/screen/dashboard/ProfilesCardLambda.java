package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler;

import kotlinx.coroutines.CoroutineScope;

/**
 * Two-argument callback that forwards eight captured values to ProfilesCardKt.ImportLinkForm, along with the
 * Composer and the unboxed Integer.
 */
public final class ProfilesCardLambda implements Function2<Object, Object, Object> {
  public final ProfileImportHandler item0;
  public final MutableState item1;
  public final MutableState item2;
  public final MutableState item3;
  public final MutableState item4;
  public final CoroutineScope item5;
  public final Context item6;
  public final Function1 item7;

  @Override
  public final Object invoke(Object p1, Object p2) {
    // The argument order follows ImportLinkForm's parameter list, not the constructor's order. The first three
    // states share a type (MutableState), so a swap among them would still compile.
    return ProfilesCardKt.ImportLinkForm(item5, item0, item7, item6, item1, item2, item3, item4, (Composer) p1, ((Integer) p2).intValue());
  }

  public ProfilesCardLambda(CoroutineScope scope, MutableState linkDialog, MutableState name, MutableState url, MutableState error, ProfileImportHandler handler, Function1 onImported, Context context) {
    item5 = scope;
    item0 = handler;
    item7 = onImported;
    item6 = context;
    item1 = linkDialog;
    item2 = name;
    item3 = url;
    item4 = error;
  }
}
