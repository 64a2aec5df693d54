package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import io.nekohasekai.sfa.compose.screen.settings.PrivilegeSettingsScreenKt;
import io.nekohasekai.sfa.utils.DetectionResult;

import kotlin.jvm.functions.Function2;

// Shared lambda holding a flag and two values; kind selects which body runs.
public final class DialogLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final Object subject;
    public final Object extra;
    public final int kind;

    /**
     * The constructor takes (kind, subject, extra, enabled), but in the calls enabled comes first.
     */
    public DialogLambda(int kind, Object subject, Object extra, boolean enabled) {
        this.enabled = enabled;
        this.subject = subject;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 expects a MainActivity and a State. Any other kind expects a DetectionResult and a
        // String.
        switch (kind) {
            case 0:
                return MainActivity.AutoUpdateDialog(enabled, (MainActivity) subject, (State) extra, (Composer) p1, (Integer) p2);
            default:
                return PrivilegeSettingsScreenKt.detectionResultContent(enabled, (DetectionResult) subject, (String) extra, (Composer) p1, (Integer) p2);
        }
    }
}
