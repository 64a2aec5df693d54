package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;
import b2.j8_2;

import kotlin.jvm.functions.Function1;

import java.util.List;

import k1.s_2;
import k1.w_2;
import kotlin.jvm.functions.Function3;

/**
 * The first argument's type depends on kind: j8_2 for 0, s_2 for 1, w_2 otherwise. items, title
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
                return ClashModeCardKt.b(items, title, onSelect, (j8_2)o, (Composer)o1, ((Integer)o2).intValue());
            case 1:
                return ClashModeCardKt.m(items, title, onSelect, (s_2)o, (Composer)o1, ((Integer)o2).intValue());
            default:
                return ClashModeCardKt.c(items, title, onSelect, (w_2)o, (Composer)o1, ((Integer)o2).intValue());
        }
    }
}
