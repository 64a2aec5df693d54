package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel;
import io.nekohasekai.sfa.compose.screen.tools.ResultItemKt;
import io.nekohasekai.sfa.compose.shared.AppSelectionComponentsKt;
import io.nekohasekai.sfa.compose.shared.PackageCache;
import io.nekohasekai.sfa.constant.Status;
import io.nekohasekai.sfa.utils.CommandClient;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

// Composable lambda; kind selects the groups card, a result item or the app selection content.
public final class DashboardContentLambda2 implements Function2<Object, Object, Object> {
    /**
     * The same five Object slots carry different types per kind, and invoke casts them per branch.
     * If a constructor and kind did not match, the cast would throw ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object callbackA;
    public final Object callbackB;
    public final boolean flagA;
    public final boolean flagB;
    public final int flagsA;
    public final int flagsB;
    public final int kind;

    /**
     * Kind 0, the groups card. flagsA and flagsB are passed after the fields and ahead of the
     * invocation pair.
     */
    public DashboardContentLambda2(Status primary, CommandClient secondary, GroupsViewModel tertiary, boolean flagA, Function2 callbackA, boolean flagB, Modifier callbackB, int flagsA, int flagsB) {
        this.kind = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.flagA = flagA;
        this.callbackA = callbackA;
        this.flagB = flagB;
        this.callbackB = callbackB;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Kind 1, a result item. primary, secondary and tertiary are all Strings, and both callbacks
     * are Colors.
     */
    public DashboardContentLambda2(String primary, String secondary, boolean flagA, boolean flagB, String tertiary, Color callbackA, Color callbackB, int flagsA, int flagsB) {
        this.kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.flagA = flagA;
        this.flagB = flagB;
        this.tertiary = tertiary;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Kind 2, the app selection. secondary holds an Function1 and tertiary a Function0, and the argument
     * order in invoke follows this constructor.
     */
    public DashboardContentLambda2(PackageCache primary, boolean flagA, Function1 secondary, boolean flagB, Function0 tertiary, Function0 callbackA, Function0 callbackB, int flagsA, int flagsB) {
        this.kind = 2;
        this.primary = primary;
        this.flagA = flagA;
        this.secondary = secondary;
        this.flagB = flagB;
        this.tertiary = tertiary;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Any kind other than 0 or 1 takes the app selection branch.
        switch (kind) {
            case 0:
                return GroupsCardKt.g((Status) primary, (CommandClient) secondary, (GroupsViewModel) tertiary, flagA, (Function2) callbackA, flagB, (Modifier) callbackB, flagsA, flagsB, (Composer) arg0, (Integer) arg1);
            case 1:
                return ResultItemKt.a((String) primary, (String) secondary, flagA, flagB, (String) tertiary, (Color) callbackA, (Color) callbackB, flagsA, flagsB, (Composer) arg0, (Integer) arg1);
            default:
                return AppSelectionComponentsKt.AppSelectionActions((PackageCache) primary, flagA, (Function1) secondary, flagB, (Function0) tertiary, (Function0) callbackA, (Function0) callbackB, flagsA, flagsB, (Composer) arg0, (Integer) arg1);
        }
    }
}
