/*
 * Composable callback that stores the inputs of one option row and replays them to OptionEntryRow
 * for kind 0, or to optionEntrySecond for any other kind. The two public constructors differ only
 * in parameter order, and both funnel into the private one, which fixes kind. invoke passes the
 * nine stored values in the same order to either target, followed by the Composer and the unboxed
 * changed value.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VelaNamedOptionLambda implements Function2<Object, Object, Object> {

    public final int kind;

    public final String name;

    public final String subtitle;

    /**
     * Holds the constructor's clickable argument.
     */
    public final boolean enabled;

    public final Modifier modifier;

    /**
     * Holds the constructor's onClick. It is passed through, not called here.
     */
    public final Function0 action;

    public final String label;

    public final int index;

    public final int count;

    /**
     * index and count are kept in that order. Both reach OptionEntryRow in that position.
     */
    private VelaNamedOptionLambda(String name, String subtitle, String label, boolean clickable, Modifier modifier, Function0 onClick, int index, int count, int kind) {
        this.name = name;

        this.subtitle = subtitle;

        this.label = label;

        this.enabled = clickable;

        this.modifier = modifier;

        this.action = onClick;

        this.index = index;

        this.count = count;

        this.kind = kind;
    }

    /**
     * Kind 0 constructor takes label third and modifier fifth.
     */
    public VelaNamedOptionLambda(String name, String subtitle, String label, boolean clickable, Modifier modifier, Function0 onClick, int index, int count) {

        this(name,subtitle,label,clickable,modifier,onClick,index,count,0);
    }

    /**
     * Kind 1 constructor takes modifier third and label sixth. This parameter order is what keeps the
     * two public overloads distinct.
     */
    public VelaNamedOptionLambda(String name, String subtitle, Modifier modifier, boolean clickable, Function0 onClick, String label, int index, int count) {

        this(name,subtitle,label,clickable,modifier,onClick,index,count,1);
    }

    /**
     * Example: the second public constructor yields kind 1, so invoke calls optionEntrySecond with
     * label third, even though that constructor received it sixth.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.OptionEntryRow(name,subtitle,label,enabled,modifier,action,index,count,(Composer) composer,((Integer) changed).intValue());
            }
            default: {
                return VelaVpnAppKt.optionEntrySecond(name,subtitle,label,enabled,modifier,action,index,count,(Composer) composer,((Integer) changed).intValue());
            }
        }
    }
}
