package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import androidx.compose.animation.AnimatedVisibilityScope;

import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.compose.model.Group;

public final class GroupItemContent implements Function3<Object, Object, Object, Object> {
    public final Group group;
    public final Function1 callback;

    public GroupItemContent(Function1 callback, Group group) {
        this.group = group;
        this.callback = callback;
    }

    /**
     * The stored group and callback are passed unchanged on every call. Scope must be an AnimatedVisibilityScope and
     * changed an Integer, or the cast throws.
     */
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        AnimatedVisibilityScope itemScope = (AnimatedVisibilityScope) scope;
        return GroupsScreenKt.groupContent(this.group, this.callback, itemScope, (Composer) composer, (Integer) changed);
    }
}
