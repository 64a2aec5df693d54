/*
 * Packs the arguments of three different composables into one Function2, so it can be called later
 * with a Composer and an Integer of change flags. Each constructor fixes kind and fills the shared
 * untyped slots with its own types. invoke casts the slots back in the same order before calling
 * the composable, so a slot's runtime type depends on which constructor built the object.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel;
import io.nekohasekai.sfa.compose.screen.tools.ResultItemKt;
import io.nekohasekai.sfa.compose.shared.AppSelectionComponentsKt;
import io.nekohasekai.sfa.compose.shared.PackageCache;
import io.nekohasekai.sfa.constant.Status;
import io.nekohasekai.sfa.utils.CommandClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda; kind selects the groups card, a result item or the app selection content.
public final class DashboardContentLambda2 implements Function2<Object, Object, Object> {
    /**
     * The Object slots are typed only by kind: primary is a Status for kind 0, a String for kind 1
     * and a PackageCache for kind 2. A mismatched cast in invoke would throw ClassCastException
     * only when the lambda is run.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object callbackA;
    public final Object callbackB;
    public final boolean flagA;
    public final boolean flagB;
    /**
     * Both ints are stored as given and passed unchanged to every target, ahead of the Composer
     * and the Integer.
     */
    public final int changed;
    public final int defaultMask;
    public final int kind;

    /**
     * Kind 0, the groups card. changed and defaultMask are passed after the fields and ahead of the
     * invocation pair.
     */
    public DashboardContentLambda2(Status status, CommandClient commandClient, GroupsViewModel viewModel, boolean flagA, Function2 onSelect, boolean flagB, Modifier modifier, int changed, int defaultMask) {
        this.kind = 0;
        this.primary = status;
        this.secondary = commandClient;
        this.tertiary = viewModel;
        this.flagA = flagA;
        this.callbackA = onSelect;
        this.flagB = flagB;
        // The Modifier is kept in callbackB, the same slot that holds a Color in kind 1 and a
        // Function0 in kind 2.
        this.callbackB = modifier;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    /**
     * Kind 1, a result item. primary, secondary and tertiary are all Strings, and both callbacks
     * are Colors.
     */
    public DashboardContentLambda2(String title, String value, boolean highlight, boolean selectable, String detail, Color titleColor, Color valueColor, int changed, int defaultMask) {
        this.kind = 1;
        this.primary = title;
        this.secondary = value;
        this.flagA = highlight;
        this.flagB = selectable;
        this.tertiary = detail;
        // The Colors are boxed into callbackA and callbackB here, so invoke casts those slots to
        // Color rather than to a function type.
        this.callbackA = titleColor;
        this.callbackB = valueColor;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    /**
     * Kind 2, the app selection. secondary holds an Function1 and tertiary a Function0, and the argument
     * order in invoke follows this constructor.
     */
    public DashboardContentLambda2(PackageCache cache, boolean showSystem, Function1 onShowSystem, boolean menuExpanded, Function0 onMenu, Function0 onSelectAll, Function0 onInvert, int changed, int defaultMask) {
        this.kind = 2;
        this.primary = cache;
        this.flagA = showSystem;
        this.secondary = onShowSystem;
        this.flagB = menuExpanded;
        this.tertiary = onMenu;
        this.callbackA = onSelectAll;
        this.callbackB = onInvert;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // The constructors only ever set kind to 0, 1 or 2, so default handles kind 2. arg0 must
        // be the Composer and arg1 the Integer flags, in that order.
        switch (kind) {
            case 0:
                return GroupsCardKt.GroupsCard((Status) primary, (CommandClient) secondary, (GroupsViewModel) tertiary, flagA, (Function2) callbackA, flagB, (Modifier) callbackB, changed, defaultMask, (Composer) arg0, (Integer) arg1);
            case 1:
                return ResultItemKt.ResultItemWithDefaults((String) primary, (String) secondary, flagA, flagB, (String) tertiary, (Color) callbackA, (Color) callbackB, changed, defaultMask, (Composer) arg0, (Integer) arg1);
            default:
                return AppSelectionComponentsKt.AppSelectionActions((PackageCache) primary, flagA, (Function1) secondary, flagB, (Function0) tertiary, (Function0) callbackA, (Function0) callbackB, changed, defaultMask, (Composer) arg0, (Integer) arg1);
        }
    }
}
