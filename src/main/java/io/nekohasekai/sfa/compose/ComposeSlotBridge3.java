/*
 * Takes a PaddingValues, a Composer and a boxed changed mask and hands them, with a captured
 * three-argument slot, to one of two MainActivity composables chosen by selector. All three
 * arguments are cast or unboxed before the switch, so a wrong type fails before either branch
 * runs.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class ComposeSlotBridge3 implements Function3<Object, Object, Object, Object> {
    public final int selector;

    public final Function3 inner;

    public ComposeSlotBridge3(Function3 inner, int selector) {
        this.selector = selector;
        this.inner = inner;
    }

    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        int i = this.selector;
        PaddingValues padding = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (i) {
            case 0:
                return MainActivity.PaddedContent(this.inner, padding, composer, changed);
            default:
                return MainActivity.ContentUnderBars(this.inner, padding, composer, changed);
        }
    }
}
