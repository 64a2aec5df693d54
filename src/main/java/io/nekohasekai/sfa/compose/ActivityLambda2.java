package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

// Shared two-argument lambda over the activity; kind selects which body runs.
public final class ActivityLambda2 implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    public final int kind;

    public ActivityLambda2(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Every body takes the activity, composer and i. Kinds 0 to 2 call the first three bodies;
     * kind 3 and any other value call SFAAppContent.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return MainActivity.VelaShellRoot(activity, (Composer) p1, (Integer) p2);
            case 1:
                return MainActivity.VelaShellContent(activity, (Composer) p1, (Integer) p2);
            case 2:
                return MainActivity.SFAAppRoot(activity, (Composer) p1, (Integer) p2);
            default:
                return MainActivity.SFAAppContent(activity, (Composer) p1, (Integer) p2);
        }
    }
}
