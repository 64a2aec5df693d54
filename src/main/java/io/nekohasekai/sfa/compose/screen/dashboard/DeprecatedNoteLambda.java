/*
 * Binds one captured value to one of three calls picked by mode. In modes 0 and 2 the two
 * arguments are a Composer and an Integer, but in mode 1 they are two Strings passed straight to
 * selectGroupItem along with the GroupsViewModel.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel;
import io.nekohasekai.sfa.database.Profile;

public final class DeprecatedNoteLambda implements Function2<Object, Object, Object> {
  public final int mode;
  /**
   * Must be a DeprecatedNote for mode 0, a GroupsViewModel for mode 1 and a Profile for any other
   * value.
   */
  public final Object content;

  public DeprecatedNoteLambda(int mode, Object content) {
    this.mode = mode;
    this.content = content;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return DashboardScreenKt.DeprecatedNoteText((DashboardUiState.DeprecatedNote) this.content, (Composer) p1, ((Integer) p2).intValue());
      case 1:
        return GroupsCardKt.selectGroupItem((GroupsViewModel) this.content, (String) p1, (String) p2);
      default:
        return ProfileSelectorButtonKt.SelectedProfileName((Profile) this.content, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
