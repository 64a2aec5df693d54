package io.nekohasekai.sfa.compose.vela;

import android.net.Uri;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VelaSourceLambda implements Function1<Object, Object> {

    public final int kind;

    public final Object source;

    public VelaSourceLambda(int kind, Object source) {
        this.kind = kind;

        this.source = source;
    }

    @Override
    public final Object invoke(Object p0) {
        // The meaning of source follows kind. Kind 0 pairs a Uri with a String argument, and kind
        // 1 a VelaShellViewModel with a Function0. Any other kind pairs a String with a SemanticsPropertyReceiver.
        switch (kind) {
            case 0: {
                String value = ((Uri) source).getQueryParameter((String) p0);
                return value == null || value.trim().isEmpty() ? null : value.trim();
            }
            case 1: {
                return VelaVpnAppKt.refreshSupportChat((VelaShellViewModel) source, (Function0) p0);
            }
            default: {
                return VelaVpnAppKt.applyContentDescription((String)source, (SemanticsPropertyReceiver) p0);
            }
        }
    }
}
