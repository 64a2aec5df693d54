/*
 * Exposes eight zero-argument calls behind one Function0, chosen by an index fixed at
 * construction. Each invoke runs the matching call again and returns its result.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.jvm.functions.Function0;

// No-argument supplier; index selects the value produced.
public final class DashboardSupplier implements Function0<Object> {
    public final int index;

    public DashboardSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 6 map one to one, and 7 or any value outside 0 to 6 falls to
        // GroupsCardKt.r.
        switch (index) {
            case 0:
                return VelaBootstrapMeta.a();
            case 1:
                return VelaBootstrapResponse.a();
            case 2:
                return DashboardCardRendererKt.b();
            case 3:
                return DashboardCardRendererKt.l();
            case 4:
                return DashboardCardRendererKt.m();
            case 5:
                return DashboardCardRendererKt.a();
            case 6:
                return DashboardScreenKt.a();
            default:
                return GroupsCardKt.r();
        }
    }
}
