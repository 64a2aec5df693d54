package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The first argument's type depends on kind: SingleChoiceSegmentedButtonRowScope for 0,
 * BoxWithConstraintsScope for 1, ColumnScope otherwise. modes, selected
 * and onSelect are passed in the same order for every kind.
 */
public final class ClashModeContentLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final Function1 onSelect;
    public final String selected;
    public final List modes;

    /**
     * Constructor order (onSelect, selected, modes) is the reverse of the order the renderers receive
     * them.
     */
    public ClashModeContentLambda(int kind, Function1 onSelect, String selected, List modes) {
        this.kind = kind;
        this.modes = modes;
        this.selected = selected;
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        switch (kind) {
            case 0:
                return ClashModeCardKt.ClashModeSegments(modes, selected, onSelect, (SingleChoiceSegmentedButtonRowScope)o, (Composer)o1, ((Integer)o2).intValue());
            case 1:
                return ClashModeCardKt.ClashModeLayout(modes, selected, onSelect, (BoxWithConstraintsScope)o, (Composer)o1, ((Integer)o2).intValue());
            default:
                return ClashModeCardKt.ClashModeRadioList(modes, selected, onSelect, (ColumnScope)o, (Composer)o1, ((Integer)o2).intValue());
        }
    }
}
