package io.nekohasekai.sfa.compose;

import kotlin.jvm.functions.Function1;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

/**
 * Every branch gets the same captured state; selector only decides which function registers
 * destinations on the builder.
 */
public final class ComposeNavigatorBridge1 implements Function1<Object, Object> {
    public final int selector;

    public final NavHostController state;

    public ComposeNavigatorBridge1(NavHostController state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke(Object builder) {
        switch (this.selector) {
            case 0:
                return SFAAppRootGraph.addRootGraph(this.state, (NavGraphBuilder) builder);
            case 1:
                return MainActivity.addSettingsGraph(this.state, (NavGraphBuilder) builder);
            // Any selector other than 0 or 1 is handled here.
            default:
                return MainActivity.addToolsGraph(this.state, (NavGraphBuilder) builder);
        }
    }
}
