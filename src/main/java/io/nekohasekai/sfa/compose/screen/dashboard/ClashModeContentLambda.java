package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;

import kotlin.jvm.functions.Function1;

import java.util.List;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnScope;
import kotlin.jvm.functions.Function3;

/**
 * The first argument's type depends on kind: SingleChoiceSegmentedButtonRowScope for 0,
 * BoxWithConstraintsScope for 1, ColumnScope otherwise. items, title
 * and onSelect are passed in the same order for every kind.
 */
public final class ClashModeContentLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final Function1 onSelect;
    public final String title;
    public final List items;

    /**
     * Constructor order (onSelect, title, items) is the reverse of the order the renderers receive
     * them.
     */
    public ClashModeContentLambda(int kind, Function1 onSelect, String title, List items) {
        this.kind = kind;
        this.items = items;
        this.title = title;
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        switch (kind) {
            case 0:
                return ClashModeCardKt.ClashModeSegments(items, title, onSelect, (SingleChoiceSegmentedButtonRowScope)o, (Composer)o1, ((Integer)o2).intValue());
            case 1:
                return ClashModeCardKt.ClashModeLayout(items, title, onSelect, (BoxWithConstraintsScope)o, (Composer)o1, ((Integer)o2).intValue());
            default:
                return ClashModeCardKt.ClashModeRadioList(items, title, onSelect, (ColumnScope)o, (Composer)o1, ((Integer)o2).intValue());
        }
    }
}
