package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import bd.p_2;

import g2.m;

public final class GroupsScreenContentFunction implements p_2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$GroupsScreenKt.urlTestContent((m) composer, (Integer) changed);
    }
}
