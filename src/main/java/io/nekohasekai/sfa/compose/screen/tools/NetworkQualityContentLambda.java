package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function3;

/**
 * Holds three flags and a state, and forwards them unchanged to optionsSummary with the three
 * invocation arguments.
 */
public final class NetworkQualityContentLambda implements Function3<Object, Object, Object, Object> {
    public final boolean running;
    public final boolean serial;
    public final boolean insecure;
    public final State settings;

    public NetworkQualityContentLambda(boolean running, boolean serial, boolean insecure, MutableState settings) {
        this.running = running;
        this.serial = serial;
        this.insecure = insecure;
        // The constructor takes a MutableState but stores it in a State field, which compiles only while MutableState
        // is assignable to State.
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScope columnScope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        return NetworkQualityScreenKt.optionsSummary(running, serial, insecure, settings, columnScope, composer, changed);
    }
}
