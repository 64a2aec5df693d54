package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import bd.l_2;
import bd.q_2;

import d1.z_2;

import g2.m;

import io.nekohasekai.sfa.compose.model.Group;

public final class GroupItemContent implements q_2 {
    public final Group group;
    public final l_2 callback;

    public GroupItemContent(l_2 callback, Group group) {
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
        return GroupsScreenKt.groupContent(this.group, this.callback, itemScope, (m) composer, (Integer) changed);
    }
}
