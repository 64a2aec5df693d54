/*
 * Three-argument composable callback that binds one label string and forwards it to one of four
 * label functions in VelaVpnAppKt chosen by kind. The scope, the Composer and the unboxed changed
 * flags go along with it.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class VelaLabelLambda implements Function3<Object, Object, Object, Object> {

    public final int kind;

    public final String label;

    /**
     * Argument order is label then kind. A swapped call does not compile, because the two types
     * differ.
     */
    public VelaLabelLambda(String label, int kind) {

        this.kind = kind;

        this.label = label;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The same label feeds every branch. scope must be ColumnScope for kind 1 and LazyItemScope for kind 2.
        // For kind 0 and all other values it must be RowScope.
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.PlainLabel(label,(RowScope) scope,(Composer) composer,((Integer) changed).intValue());
            }
            case 1: {
                return VelaVpnAppKt.AuthHeadline(label,(ColumnScope) scope,(Composer) composer,((Integer) changed).intValue());
            }
            case 2: {
                return VelaVpnAppKt.ListItemLabel(label,(LazyItemScope) scope,(Composer) composer,((Integer) changed).intValue());
            }
            default: {
                // Kind 3 and above, and negative kinds, land here with the same RowScope cast as
                // kind 0.
                return VelaVpnAppKt.SecondaryLabel(label,(RowScope) scope,(Composer) composer,((Integer) changed).intValue());
            }
        }

    }
}
