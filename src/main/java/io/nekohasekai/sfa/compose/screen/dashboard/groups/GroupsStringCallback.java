/*
 * Binds a GroupsViewModel so that a callback taking a String can act on it; each call passes the
 * model and the String to a GroupsScreenKt helper chosen by the tag.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import kotlin.jvm.functions.Function1;

public final class GroupsStringCallback implements Function1<Object, Object> {
    public final int tag;
    public final GroupsViewModel model;

    /**
     * The model comes before the tag here, unlike the tag-first constructors of the neighbouring
     * classes.
     */
    public GroupsStringCallback(GroupsViewModel model, int tag) {
        this.tag = tag;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        // Only tag 0 goes to toggleGroupExpanded; every other tag, not just 1, goes to
        // urlTestGroup.
        switch (this.tag) {
            case 0:
                return GroupsScreenKt.toggleGroupExpanded(this.model, (String) value);
            default:
                return GroupsScreenKt.urlTestGroup(this.model, (String) value);
        }
    }
}
