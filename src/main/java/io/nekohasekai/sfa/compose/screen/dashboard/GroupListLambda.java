/*
 * Forwards a captured list or icon, a String, a flag and a callback to one of three composables
 * chosen by mode: GroupsCardKt's GroupItemList for 0, GroupsScreenKt's for 1, and IconChoice for
 * any other value. item is cast to List in modes 0 and 1 and to ProfileIcon otherwise.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt;
import io.nekohasekai.sfa.compose.screen.profile.IconSelectionDialogKt;
import io.nekohasekai.sfa.compose.util.ProfileIcon;

import java.util.List;

import kotlin.Function;

public final class GroupListLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final Object item;
  public final boolean item0;
  public final Function item1;
  public final int changed;
  public final String item3;

  /**
   * item1 is cast to Function1 in modes 0 and 1 but to Function0 in the default branch. The Function
   * passed in must implement whichever one its mode expects.
   */
  public GroupListLambda(Object content, String str, boolean z, Function function, int changed, int mode) {
    // str is stored in item3 and z in item0; every branch passes item3 before item0, the same
    // order the constructor takes them in.
    this.mode = mode;
    this.item = content;
    this.item3 = str;
    this.item0 = z;
    this.item1 = function;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return GroupsCardKt.GroupItemList((List) this.item, this.item3, this.item0, (Function1) this.item1, this.changed, (Composer) p1, ((Integer) p2).intValue());
      case 1:
        return GroupsScreenKt.GroupItemList((List) this.item, this.item3, this.item0, (Function1) this.item1, this.changed, (Composer) p1, ((Integer) p2).intValue());
      default:
        return IconSelectionDialogKt.IconChoice((ProfileIcon) this.item, this.item3, this.item0, (Function0) this.item1, this.changed, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
