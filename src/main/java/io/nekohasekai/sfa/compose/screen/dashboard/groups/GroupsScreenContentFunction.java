/*
 * Adapts the two-argument function shape to urlTestContent; the casts throw if composer is not a
 * Composer or changed is not an Integer.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class GroupsScreenContentFunction implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$GroupsScreenKt.urlTestContent((Composer) composer, (Integer) changed);
    }
}
