/*
 * Adapts a two-argument Compose callback (Composer, change flags) into a call to one of three
 * label renderers for the single captured mode string, chosen by the fixed kind.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0, 1 or anything else picks ClashModeSegmentLabel, ClashModeListLabel or SelectedClashMode. The second argument is unboxed, so a null throws.
 */
public final class ClashModeContentRenderer implements Function2<Object, Object, Object> {
    public final int kind;
    public final String mode;

    public ClashModeContentRenderer(String mode, int kind) {
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The first argument is cast to Composer, so any other type throws ClassCastException
        // before a renderer runs.
        Composer composer = (Composer)o;
        int changed = ((Integer)o1).intValue();
        switch (kind) {
            case 0:
                return ClashModeCardKt.ClashModeSegmentLabel(mode, composer, changed);
            case 1:
                return ClashModeCardKt.ClashModeListLabel(mode, composer, changed);
            default:
                return ClashModeCardKt.SelectedClashMode(mode, composer, changed);
        }
    }
}
