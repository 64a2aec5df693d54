package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

// Composable lambda of the quick setup sheet; kind selects the content.
public final class QuickSetupContextLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final int kind;

    /**
     * Both branches take only the context plus the invocation pair. Kind 0 selects
     * VelaQuickSetupSheetKt.QuickSetupTitle and any other value selects QuickSetupDescription.
     */
    public QuickSetupContextLambda(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0:
                return VelaQuickSetupSheetKt.QuickSetupTitle(context, (Composer) arg0, (Integer) arg1);
            default:
                return VelaQuickSetupSheetKt.QuickSetupDescription(context, (Composer) arg0, (Integer) arg1);
        }
    }
}
