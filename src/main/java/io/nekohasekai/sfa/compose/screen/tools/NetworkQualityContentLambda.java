package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function3;

import g2.i1;
import androidx.compose.runtime.Composer;
import g2.y2_2;

/**
 * Holds three flags and a state, and forwards them unchanged to statusRowContent with the three
 * invocation arguments.
 */
public final class NetworkQualityContentLambda implements Function3<Object, Object, Object, Object> {
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final y2_2 state;

    public NetworkQualityContentLambda(boolean flagOne, boolean flagTwo, boolean flagThree, i1 state) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        // The constructor takes an i1 but stores it in a y2_2 field, which compiles only while i1
        // is assignable to y2_2.
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        k1.w_2 composerScope = (k1.w_2) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        return NetworkQualityScreenKt.statusRowContent(flagOne, flagTwo, flagThree, state, composerScope, composer, changed);
    }
}
