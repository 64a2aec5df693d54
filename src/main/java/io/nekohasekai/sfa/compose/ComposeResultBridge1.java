package io.nekohasekai.sfa.compose;

import androidx.navigation.NavGraphBuilder;

import kotlin.jvm.functions.Function1;

/**
 * Picks one of four route-registration functions by selector and applies it to the argument, which
 * must be a NavGraphBuilder.
 */
public final class ComposeResultBridge1 implements Function1<Object, Object> {
    public final int selector;

    public ComposeResultBridge1(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object argument) {
        int i = this.selector;
        NavGraphBuilder builder = (NavGraphBuilder) argument;
        switch (i) {
            case 0:
                return SFAAppProfileRoutes.addProfileRoutes(builder);
            case 1:
                return SFAAppSettingsRoutes.addSettingsRoutes(builder);
            case 2:
                return SFAAppToolsRoutes.addToolsRoutes(builder);
            // Selector 3 and any unlisted value end up here.
            default:
                return MainActivity.addRootRoutes(builder);
        }
    }
}
