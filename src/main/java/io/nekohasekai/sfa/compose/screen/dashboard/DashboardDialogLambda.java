/*
 * Captures up to three values and forwards them, with a layout scope, a Composer and an Integer,
 * to one of four composable calls picked by mode: GroupsCardHeader for 0, LogToolbar for 1,
 * IconChoiceContent for 2 and ShowSystemAppsItem for any other value. p1 is cast to RowScope in
 * modes 0 and 1 and to ColumnScope otherwise. The boolean field goes first in mode 1, between the
 * two objects in modes 0 and 2, and second in the default branch.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel;
import io.nekohasekai.sfa.compose.screen.log.LogScreenKt;
import io.nekohasekai.sfa.compose.screen.log.LogViewerViewModel;
import io.nekohasekai.sfa.compose.screen.profile.IconSelectionDialogKt;
import io.nekohasekai.sfa.compose.shared.AppSelectionComponentsKt;
import io.nekohasekai.sfa.compose.shared.PackageCache;
import io.nekohasekai.sfa.compose.util.ProfileIcon;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class DashboardDialogLambda implements Function3<Object, Object, Object, Object> {
  public final int mode;
  public final Object content;
  public final boolean item;
  public final Object item0;

  /**
   * General constructor that takes mode first; extra goes to item0 and z to item, so content must
   * already match the type that mode's branch casts it to.
   */
  public DashboardDialogLambda(int mode, Object content, Object extra, boolean z) {
    this.mode = mode;
    this.content = content;
    this.item0 = extra;
    this.item = z;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.GroupsCardHeader((GroupsViewModel) this.content, (State) this.item0, this.item, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
      case 1:
        return LogScreenKt.LogToolbar(this.item, (LogViewerViewModel) this.content, (State) this.item0, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
      case 2:
        return IconSelectionDialogKt.IconChoiceContent((ProfileIcon) this.content, (String) this.item0, this.item, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
      default:
        return AppSelectionComponentsKt.ShowSystemAppsItem((PackageCache) this.content, this.item, (Function1) this.item0, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
    }
  }

  /**
   * Always mode 3, which lands in the default branch and calls ShowSystemAppsItem.
   */
  public DashboardDialogLambda(PackageCache packageCache, boolean showSystem, Function1 onShowSystem) {
    this.mode = 3;
    this.content = packageCache;
    this.item = showSystem;
    this.item0 = onShowSystem;
  }

  /**
   * Always mode 1, in the same argument order as LogScreenKt.LogToolbar.
   */
  public DashboardDialogLambda(boolean paused, LogViewerViewModel logViewerViewModel, State uiState) {
    this.mode = 1;
    this.item = paused;
    this.content = logViewerViewModel;
    this.item0 = uiState;
  }
}
