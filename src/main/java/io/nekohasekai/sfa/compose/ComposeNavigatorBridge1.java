/*
 * Feeds a NavGraphBuilder, together with the NavHostController captured at construction, to one of
 * three graph-registration functions and returns that function's result.
 */
package io.nekohasekai.sfa.compose;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

/**
 * Every branch gets the same captured controller; selector only decides which function registers
 * destinations on the builder.
 */
public final class ComposeNavigatorBridge1 implements Function1<Object, Object> {
    public final int selector;

    public final NavHostController nav;

    public ComposeNavigatorBridge1(NavHostController nav, int selector) {
        this.selector = selector;
        this.nav = nav;
    }

    @Override
    public final Object invoke(Object builder) {
        // Only 0 and 1 are matched; any other selector registers the tools graph. A builder of any
        // other type throws ClassCastException at the cast.
        switch (this.selector) {
            case 0:
                return SFAAppRootGraph.addRootGraph(this.nav, (NavGraphBuilder) builder);
            case 1:
                return MainActivity.addSettingsGraph(this.nav, (NavGraphBuilder) builder);
            default:
                return MainActivity.addToolsGraph(this.nav, (NavGraphBuilder) builder);
        }
    }
}
