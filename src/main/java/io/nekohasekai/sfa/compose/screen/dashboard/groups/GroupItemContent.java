package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import d1.z_2;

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
     * The stored group and callback are passed unchanged on every call. Scope must be a z_2 and
     * changed an Integer, or the cast throws.
     */
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        z_2 itemScope = (z_2) scope;
        return GroupsScreenKt.groupContent(this.group, this.callback, itemScope, (Composer) composer, (Integer) changed);
    }
}
