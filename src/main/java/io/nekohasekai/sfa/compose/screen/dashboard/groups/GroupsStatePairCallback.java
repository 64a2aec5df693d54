/*
 * Holds two captured values and applies them, together with the call's GroupsUiState, to one of
 * two state transitions. Tag 0 treats them as two Strings for withSelectedItem, and any other tag
 * treats them as two Lists for withNewGroups. In both cases value1 and value2 keep the order given
 * to the constructor.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class GroupsStatePairCallback implements Function1<Object, Object> {
    public final int tag;
    public final Object value1;
    public final Object value2;

    public GroupsStatePairCallback(int tag, Object value1, Object value2) {
        this.tag = tag;
        this.value1 = value1;
        this.value2 = value2;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.tag) {
            case 0:
                return GroupsSelectItemTransition.withSelectedItem((String) this.value1, (String) this.value2, (GroupsUiState) argument);
            default:
                return GroupsUpdateTransition.withNewGroups((List) this.value1, (List) this.value2, (GroupsUiState) argument);
        }
    }
}
