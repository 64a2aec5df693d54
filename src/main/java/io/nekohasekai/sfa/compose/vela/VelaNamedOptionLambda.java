package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

public final class VelaNamedOptionLambda implements Function2<Object, Object, Object> {

    public final int kind;

    public final String name;

    public final String subtitle;

    public final boolean enabled;

    public final Modifier style;

    public final Function0 action;

    public final String tag;

    public final int size;

    public final int extra;

    /**
     * index is stored as size and count as extra. Both reach optionEntry* in that position.
     */
    private VelaNamedOptionLambda(String name, String subtitle, String label, boolean clickable, Modifier icon, Function0 onClick, int index, int count, int kind) {
        this.name = name;

        this.subtitle = subtitle;

        this.tag = label;

        this.enabled = clickable;

        this.style = icon;

        this.action = onClick;

        this.size = index;

        this.extra = count;

        this.kind = kind;
    }

    /**
     * Kind 0 constructor takes label third and icon fifth.
     */
    public VelaNamedOptionLambda(String name, String subtitle, String label, boolean clickable, Modifier icon, Function0 onClick, int index, int count) {

        this(name,subtitle,label,clickable,icon,onClick,index,count,0);
    }

    /**
     * Kind 1 constructor takes icon third and label sixth. This parameter order is what keeps the
     * two public overloads distinct.
     */
    public VelaNamedOptionLambda(String name, String subtitle, Modifier icon, boolean clickable, Function0 onClick, String label, int index, int count) {

        this(name,subtitle,label,clickable,icon,onClick,index,count,1);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.OptionEntryRow(name,subtitle,tag,enabled,style,action,size,extra,(Composer) p0,((Integer) p1).intValue());
            }
            default: {
                return VelaVpnAppKt.optionEntrySecond(name,subtitle,tag,enabled,style,action,size,extra,(Composer) p0,((Integer) p1).intValue());
            }
        }
    }
}
