package io.nekohasekai.sfa.compose;

import kotlin.jvm.functions.Function1;

/**
 * Every branch gets the same captured state; selector only decides which function registers
 * destinations on the builder.
 */
public final class ComposeNavigatorBridge1 implements Function1<Object, Object> {
    public final int selector;

    public final k6.z_2 state;

    public ComposeNavigatorBridge1(k6.z_2 state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke(Object builder) {
        switch (this.selector) {
            case 0:
                return MainActivity$SFAApp$25$1.addNavigatorGraph(this.state, (k6.d0_2) builder);
            case 1:
                return MainActivity.addNavigatorRoutes(this.state, (k6.d0_2) builder);
            // Any selector other than 0 or 1 is handled here.
            default:
                return MainActivity.addNavigatorDestinations(this.state, (k6.d0_2) builder);
        }
    }
}
