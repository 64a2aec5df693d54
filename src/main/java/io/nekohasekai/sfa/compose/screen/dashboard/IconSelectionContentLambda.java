package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.screen.profile.IconSelectionScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback that passes the same four captured values to one of three renderers. Kind
 * 2 or any other value goes to IconSelectionScreenKt.IconGrid. The second argument must be a non-null
 * Integer.
 */
public final class IconSelectionContentLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final List items;
    public final String title;
    public final Function1 onSelect;
    public final int selectedIndex;

    public IconSelectionContentLambda(List items, String title, Function1 onSelect, int selectedIndex, int kind) {
        this.kind = kind;
        this.items = items;
        this.title = title;
        this.onSelect = onSelect;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                return ClashModeCardKt.ClashModeCard(items, title, onSelect, selectedIndex, (Composer)o, ((Integer)o1).intValue());
            case 1:
                return IconSelectionScreenKt.CategoryChips(items, title, onSelect, selectedIndex, (Composer)o, ((Integer)o1).intValue());
            default:
                return IconSelectionScreenKt.IconGrid(items, title, onSelect, selectedIndex, (Composer)o, ((Integer)o1).intValue());
        }
    }
}
