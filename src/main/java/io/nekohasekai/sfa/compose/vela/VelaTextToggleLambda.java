/*
 * Composable callback with two constructors told apart by the type of their first argument: a List
 * gives kind 0 and a String gives kind 1. invoke calls LanguageOptionList or SwitchRow with the
 * stored flag, callback, index, count, Composer and unboxed changed value.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VelaTextToggleLambda implements Function2<Object, Object, Object> {

    public final int kind;

    public final String text;

    /**
     * Holds the options List for kind 0 and the subtitle String for kind 1. invoke casts it to
     * match.
     */
    public final Object extra;

    public final boolean flag;

    public final Function1 callback;

    public final int index;

    public final int count;

    public VelaTextToggleLambda(List options, String label, boolean enabled, Function1 onChange, int index, int count) {

        this.text = label;

        this.extra = options;

        this.flag = enabled;

        this.callback = onChange;

        this.index = index;

        this.count = count;

        this.kind =0;
    }

    public VelaTextToggleLambda(String label, String subtitle, boolean checked, Function1 onChange, int index, int count) {

        this.text = label;

        this.extra = subtitle;

        this.flag = checked;

        this.callback = onChange;

        this.index = index;

        this.count = count;

        this.kind =1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                // The List goes first and the label second here, while SwitchRow below takes the
                // label first.
                return VelaVpnAppKt.LanguageOptionList((List) extra, text, flag, callback,index,count,(Composer) composer, ((Integer) (changed)).intValue());
            }
            default: {
                return VelaVpnAppKt.SwitchRow(text,(String)extra,flag,callback,index,count,(Composer) composer, ((Integer) (changed)).intValue());
            }
        }
    }
}
