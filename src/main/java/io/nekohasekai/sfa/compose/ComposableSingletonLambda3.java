/*
 * Forwards a layout scope, a Composer and an Integer to one of thirteen static composable bodies
 * in ComposableSingletons$MainActivityKt, chosen by kind. Apart from kind the class holds no
 * state, so kind alone decides which body runs. The scope argument has to match the receiver type
 * of that body: most take a RowScope, but two take a BoxScope. The caller must therefore supply
 * the scope that fits the kind it built.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

// Shared singleton lambda with a scope argument; kind selects which body runs.
public final class ComposableSingletonLambda3 implements Function3<Object, Object, Object, Object> {
    /**
     * Fixed for the life of the instance. Values outside 0 to 11 select eleventhScopedContent.
     */
    public final int kind;

    public ComposableSingletonLambda3(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object i) {
        // From kind 8 on, the body names no longer match the kind number. The two BoxScope bodies
        // occupy kinds 8 and 9, so kind 10 calls ninthScopedContent and kind 11 calls
        // tenthScopedContent.
        switch (kind) {
            case 0:
                return ComposableSingletons$MainActivityKt.OkButtonText((RowScope) scope, (Composer) composer, (Integer) i);
            case 1:
                return ComposableSingletons$MainActivityKt.ImportButtonText((RowScope) scope, (Composer) composer, (Integer) i);
            case 2:
                return ComposableSingletons$MainActivityKt.CancelButtonText((RowScope) scope, (Composer) composer, (Integer) i);
            case 3:
                return ComposableSingletons$MainActivityKt.fourthScopedContent((RowScope) scope, (Composer) composer, (Integer) i);
            case 4:
                return ComposableSingletons$MainActivityKt.fifthScopedContent((RowScope) scope, (Composer) composer, (Integer) i);
            case 5:
                return ComposableSingletons$MainActivityKt.sixthScopedContent((RowScope) scope, (Composer) composer, (Integer) i);
            case 6:
                return ComposableSingletons$MainActivityKt.seventhScopedContent((RowScope) scope, (Composer) composer, (Integer) i);
            case 7:
                return ComposableSingletons$MainActivityKt.eighthScopedContent((RowScope) scope, (Composer) composer, (Integer) i);
            // Only kinds 8 and 9 cast scope to BoxScope. Every other kind expects RowScope.
            case 8:
                return ComposableSingletons$MainActivityKt.firstOtherScopeContent((BoxScope) scope, (Composer) composer, (Integer) i);
            case 9:
                return ComposableSingletons$MainActivityKt.secondOtherScopeContent((BoxScope) scope, (Composer) composer, (Integer) i);
            case 10:
                return ComposableSingletons$MainActivityKt.ninthScopedContent((RowScope) scope, (Composer) composer, (Integer) i);
            case 11:
                return ComposableSingletons$MainActivityKt.tenthScopedContent((RowScope) scope, (Composer) composer, (Integer) i);
            default:
                return ComposableSingletons$MainActivityKt.eleventhScopedContent((RowScope) scope, (Composer) composer, (Integer) i);
        }
    }
}
