/*
 * Shows one captured String through one of three MainActivity composables chosen by selector,
 * passing the Composer and the unboxed changed mask straight through and returning the callee's
 * result.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ComposeStringBridge2 implements Function2<Object, Object, Object> {
    public final int selector;

    public final String text;

    public ComposeStringBridge2(String text, int selector) {
        this.selector = selector;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.selector;
        String text = this.text;
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // 0 and 1 are matched exactly; every other value, negative ones included, renders
        // TopBarTitle.
        switch (i) {
            case 0:
                return MainActivity.PlainText(text, composer, changed);
            case 1:
                return MainActivity.LabelText(text, composer, changed);
            default:
                return MainActivity.TopBarTitle(text, composer, changed);
        }
    }
}
