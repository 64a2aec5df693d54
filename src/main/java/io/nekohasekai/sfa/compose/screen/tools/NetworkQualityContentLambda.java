package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/**
 * Holds three flags and a state, and forwards them unchanged to optionsSummary with the three
 * invocation arguments.
 */
public final class NetworkQualityContentLambda implements Function3<Object, Object, Object, Object> {
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final State state;

    public NetworkQualityContentLambda(boolean flagOne, boolean flagTwo, boolean flagThree, MutableState state) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        // The constructor takes a MutableState but stores it in a State field, which compiles only while MutableState
        // is assignable to State.
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScope composerScope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        return NetworkQualityScreenKt.optionsSummary(flagOne, flagTwo, flagThree, state, composerScope, composer, changed);
    }
}
