package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import k1.y0_2;
import kotlin.jvm.functions.Function3;

// Shared singleton lambda with a scope argument; kind selects which body runs.
public final class ComposableSingletonLambda3 implements Function3<Object, Object, Object, Object> {
    public final int kind;

    public ComposableSingletonLambda3(int kind) {
        this.kind = kind;
    }

    /**
     * The composer and i pass through unchanged. Only the scope type varies, so the kind must
     * match the scope the caller supplies.
     */
    @Override
    public final Object invoke(Object scope, Object composer, Object i) {
        switch (kind) {
            case 0:
                return ComposableSingletons$MainActivityKt.firstScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            case 1:
                return ComposableSingletons$MainActivityKt.secondScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            case 2:
                return ComposableSingletons$MainActivityKt.thirdScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            case 3:
                return ComposableSingletons$MainActivityKt.fourthScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            case 4:
                return ComposableSingletons$MainActivityKt.fifthScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            case 5:
                return ComposableSingletons$MainActivityKt.sixthScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            case 6:
                return ComposableSingletons$MainActivityKt.seventhScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            case 7:
                return ComposableSingletons$MainActivityKt.eighthScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            // Only kinds 8 and 9 cast scope to k1.r_2. Every other kind expects y0_2.
            case 8:
                return ComposableSingletons$MainActivityKt.firstOtherScopeContent((k1.r_2) scope, (Composer) composer, (Integer) i);
            case 9:
                return ComposableSingletons$MainActivityKt.secondOtherScopeContent((k1.r_2) scope, (Composer) composer, (Integer) i);
            // From here the method ordinals no longer follow the kind. Kinds 10, 11 and default
            // call ninth, tenth and eleventh.
            case 10:
                return ComposableSingletons$MainActivityKt.ninthScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            case 11:
                return ComposableSingletons$MainActivityKt.tenthScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
            // Covers kind 12 and any other value outside 0 to 11.
            default:
                return ComposableSingletons$MainActivityKt.eleventhScopedContent((y0_2) scope, (Composer) composer, (Integer) i);
        }
    }
}
