/*
 * Renders either the icon or the label of one captured navigation Screen, picked by selector.
 * invoke unboxes the changed mask and passes it, with the Composer, straight through.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import io.nekohasekai.sfa.compose.navigation.Screen;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenBridge2 implements Function2<Object, Object, Object> {
    public final int selector;

    public final Screen screen;

    public ComposeScreenBridge2(Screen screen, int selector) {
        this.selector = selector;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.selector;
        Screen screen = this.screen;
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // Selector 0 gives the icon; every other value, not only 1, gives the label.
        switch (i) {
            case 0:
                return MainActivity.ScreenIcon(screen, composer, changed);
            default:
                return MainActivity.ScreenLabel(screen, composer, changed);
        }
    }
}
