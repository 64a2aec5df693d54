package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class VelaLabelLambda implements Function3<Object, Object, Object, Object> {

    public final int kind;

    public final String label;

    public VelaLabelLambda(String label, int kind) {

        this.kind = kind;

        this.label = label;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // The same label feeds every branch. p0 must be k1.w_2 for kind 1 and l1.b_2 for kind 2.
        // For kind 0 and all other values it must be k1.y0_2.
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.labelContentFirst(label,(k1.y0_2) p0,(Composer) p1,((Integer) p2).intValue());
            }
            case 1: {
                return VelaVpnAppKt.labelContentInScope(label,(k1.w_2) p0,(Composer) p1,((Integer) p2).intValue());
            }
            case 2: {
                return VelaVpnAppKt.labelItemContent(label,(l1.b_2) p0,(Composer) p1,((Integer) p2).intValue());
            }
            default: {
                return VelaVpnAppKt.labelContentSecond(label,(k1.y0_2) p0,(Composer) p1,((Integer) p2).intValue());
            }
        }

    }
}
