/*
 * Holds a tag, one captured object and a selected flag, and forwards a three-argument composable
 * call (scope, composer and changed flags) to one of three content functions. Tag 0 draws a
 * GroupItem in an AnimatedVisibilityScope, and tag 1 draws a ProfileIcon in a ColumnScope. Any
 * other tag draws a String through VelaVpnAppKt.RowLabel in a RowScope. The captured object and
 * the scope must have the types their tag expects, or the casts throw at invoke time.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import kotlin.jvm.functions.Function3;

import androidx.compose.animation.AnimatedVisibilityScope;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.model.GroupItem;
import io.nekohasekai.sfa.compose.screen.profile.IconSelectionScreenKt;
import io.nekohasekai.sfa.compose.util.ProfileIcon;
import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;

public final class GroupsTripleFunction implements Function3<Object, Object, Object, Object> {
    public final int tag;
    public final Object icon;
    public final boolean selected;

    /**
     * Fixes the tag at 2, so an instance built this way always takes the RowLabel branch, with the
     * text stored in icon.
     */
    public GroupsTripleFunction(boolean selected, String text) {
        this.tag = 2;
        this.selected = selected;
        this.icon = text;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.tag) {
            case 0:
                {
                    GroupItem item = (GroupItem) this.icon;
                    AnimatedVisibilityScope itemScope = (AnimatedVisibilityScope) scope;
                    Composer itemComposer = (Composer) composer;
                    // Unboxing throws NullPointerException if changed is null, and the cast throws
                    // if changed is not an Integer.
                    int intValue = (Integer) changed;
                    return GroupsScreenKt.groupItemContent(item, this.selected, itemScope, itemComposer, intValue);
                }
            case 1:
                {
                    ProfileIcon profileIcon = (ProfileIcon) this.icon;
                    ColumnScope iconScope = (ColumnScope) scope;
                    Composer iconComposer = (Composer) composer;
                    int intValue = (Integer) changed;
                    return IconSelectionScreenKt.IconGridItemContent(profileIcon, this.selected, iconScope, iconComposer, intValue);
                }
            // Every tag other than 0 and 1 arrives here, including the 2 set by the String
            // constructor.
            default:
                {
                    String text = (String) this.icon;
                    RowScope rowScope = (RowScope) scope;
                    Composer rowComposer = (Composer) composer;
                    int intValue = (Integer) changed;
                    return VelaVpnAppKt.RowLabel(this.selected, text, rowScope, rowComposer, intValue);
                }
        }
    }

    /**
     * Nothing checks here that icon matches tag; a mismatch only shows up as a ClassCastException
     * when invoke runs.
     */
    public GroupsTripleFunction(int tag, Object icon, boolean selected) {
        this.tag = tag;
        this.icon = icon;
        this.selected = selected;
    }
}
