/*
 * A one-argument callback whose tag picks one of four targets, each given the stored boolean, the
 * stored value and the call argument. Tags 0 and 1 turn a GroupsUiState into a new one through
 * GroupsViewModel, with the stored value being a String or a List. Tag 2, and any tag above it,
 * passes a DisposableEffectScope to a ProfileOverrideScreenKt effect, with the stored value being
 * a MutableState or a LifecycleOwner. The stored value must have the type its tag expects, or the
 * cast throws ClassCastException.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.DisposableEffectScope;

import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreenKt;

import java.util.List;

public final class GroupsStateCallback implements Function1<Object, Object> {
    public final int tag;
    public final boolean unmaskArtifact;
    public final Object value;

    /**
     * The constructor takes value before the boolean, while every target receives the boolean
     * first.
     */
    public GroupsStateCallback(int tag, Object value, boolean unmaskArtifact) {
        this.tag = tag;
        this.unmaskArtifact = unmaskArtifact;
        this.value = value;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.tag) {
            case 0:
                {
                    String str = (String) this.value;
                    GroupsUiState groupsUiState = (GroupsUiState) argument;
                    return GroupsViewModel.withGroupExpanded(this.unmaskArtifact, str, groupsUiState);
                }
            case 1:
                {
                    List list = (List) this.value;
                    GroupsUiState groupsUiState = (GroupsUiState) argument;
                    return GroupsViewModel.applyGroupsState(this.unmaskArtifact, list, groupsUiState);
                }
            case 2:
                {
                    MutableState stateHolder = (MutableState) this.value;
                    DisposableEffectScope effectScope = (DisposableEffectScope) argument;
                    return ProfileOverrideScreenKt.stateEffect(this.unmaskArtifact, stateHolder, effectScope);
                }
            // Every tag other than 0, 1 and 2 lands here, so tag 3 and tag 9 both treat value as a
            // LifecycleOwner.
            default:
                {
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) this.value;
                    DisposableEffectScope effectScope = (DisposableEffectScope) argument;
                    return ProfileOverrideScreenKt.lifecycleEffect(this.unmaskArtifact, lifecycleOwner, effectScope);
                }
        }
    }
}
