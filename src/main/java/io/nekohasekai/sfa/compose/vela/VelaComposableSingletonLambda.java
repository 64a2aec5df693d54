package io.nekohasekai.sfa.compose.vela;

import b2.e9_2;

/**
 * Holds no state beyond kind, so two instances with the same kind behave identically and can be
 * shared.
 */
public final class VelaComposableSingletonLambda implements bd.q_2 {

    public final int kind;

    /**
     * kind is not range-checked here; it selects the branch on every call for the instance's
     * lifetime.
     */
    public VelaComposableSingletonLambda(int kind) {

        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // p0's type must match the kind. Kind 2 expects e9_2, and kinds 3 and 24 expect l1.b_2.
        // Kinds 7, 8, 12, 14, 17 and 26 expect k1.w_2, and all others expect k1.y0_2. A mismatch
        // throws ClassCastException. Any kind outside 0 to 28 runs singletonContent29, so a new
        // case must be added before the default. p2 must be a boxed Integer; null throws
        // NullPointerException on unboxing.
        switch (kind) {
            case 0: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent0((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 1: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent1((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 2: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent2((e9_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 3: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent3((l1.b_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 4: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent4((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 5: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent5((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 6: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent6((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 7: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent7((k1.w_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 8: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent8((k1.w_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 9: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent9((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 10: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent10((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 11: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent11((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 12: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent12((k1.w_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 13: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent13((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 14: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent14((k1.w_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 15: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent15((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 16: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent16((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 17: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent17((k1.w_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 18: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent18((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 19: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent19((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 20: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent20((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 21: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent21((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 22: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent22((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 23: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent23((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 24: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent24((l1.b_2) p0, (g2.m) p1, ((Integer) p2).intValue());
            }
            case 25: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent25((k1.y0_2) p0, (g2.m) p1, ((Integer) p2).intValue());
            }
            case 26: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent26((k1.w_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 27: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent27((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            case 28: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent28((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
            default: {
                return ComposableSingletons$VelaVpnAppKt.singletonContent29((k1.y0_2) p0, (g2.m) p1,((Integer) p2).intValue());
            }
        }
    }
}
