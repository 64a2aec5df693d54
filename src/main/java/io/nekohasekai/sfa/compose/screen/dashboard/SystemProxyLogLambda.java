package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedString;

import io.nekohasekai.sfa.compose.screen.log.LogScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// Composable lambda; kind selects the system proxy card or the log screen content.
public final class SystemProxyLogLambda implements Function3<Object, Object, Object, Object> {
    public final Object state;
    public final boolean enabled;
    public final boolean compact;
    public final int kind;

    /**
     * Sets kind 0, so invoke passes state on as an Function1 to the system proxy card.
     */
    public SystemProxyLogLambda(Function1 onToggle, boolean enabled, boolean switching) {
        this.kind = 0;
        this.state = onToggle;
        this.enabled = enabled;
        this.compact = switching;
    }

    /**
     * Sets kind 1. Any kind other than 0 reaches the log screen, which casts state to AnnotatedString.
     */
    public SystemProxyLogLambda(boolean warning, boolean debug, AnnotatedString line) {
        this.kind = 1;
        this.enabled = warning;
        this.compact = debug;
        this.state = line;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // Each cast holds only because the constructor fixes kind together with the matching state
        // type.
        switch (kind) {
            case 0:
                return SystemProxyCardKt.SystemProxyCardBody(enabled, (Function1) state, compact, (ColumnScope) arg0, (Composer) arg1, (Integer) arg2);
            default:
                return LogScreenKt.LogLine(enabled, compact, (AnnotatedString) state, (ColumnScope) arg0, (Composer) arg1, (Integer) arg2);
        }
    }
}
