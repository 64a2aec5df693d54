/*
 * Provides a Function2 with no state apart from kind. It forwards a Composer and an Integer to one
 * of eleven static composable bodies in ComposableSingletons$MainActivityKt. Because kind is the
 * only field, two instances with the same kind behave the same. The Integer is unboxed before the
 * call, so a null second argument throws NullPointerException, and a non-Integer one throws
 * ClassCastException.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

// Shared singleton lambda without arguments of its own; kind selects which body runs.
public final class ComposableSingletonLambda2 implements Function2<Object, Object, Object> {
    /**
     * Set once by the constructor and read on every invoke.
     */
    public final int kind;

    public ComposableSingletonLambda2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // Every case casts composer to Composer, so any other object fails with ClassCastException
        // whatever the kind. For example, kind 1 calls ImportDialogTitle and kind 42 calls
        // eleventhContent.
        switch(this.kind) {
            case 0:
                return ComposableSingletons$MainActivityKt.BackArrowIcon((Composer)composer, ((Integer)i).intValue());
            case 1:
                return ComposableSingletons$MainActivityKt.ImportDialogTitle((Composer)composer, ((Integer)i).intValue());
            case 2:
                return ComposableSingletons$MainActivityKt.thirdContent((Composer)composer, ((Integer)i).intValue());
            case 3:
                return ComposableSingletons$MainActivityKt.fourthContent((Composer)composer, ((Integer)i).intValue());
            case 4:
                return ComposableSingletons$MainActivityKt.fifthContent((Composer)composer, ((Integer)i).intValue());
            case 5:
                return ComposableSingletons$MainActivityKt.sixthContent((Composer)composer, ((Integer)i).intValue());
            case 6:
                return ComposableSingletons$MainActivityKt.seventhContent((Composer)composer, ((Integer)i).intValue());
            case 7:
                return ComposableSingletons$MainActivityKt.eighthContent((Composer)composer, ((Integer)i).intValue());
            case 8:
                return ComposableSingletons$MainActivityKt.ninthContent((Composer)composer, ((Integer)i).intValue());
            case 9:
                // Kinds 0 to 9 map to the bodies listed below. Kind 10 and any other value
                // fall to eleventh.
                return ComposableSingletons$MainActivityKt.tenthContent((Composer)composer, ((Integer)i).intValue());
            default:
                return ComposableSingletons$MainActivityKt.eleventhContent((Composer)composer, ((Integer)i).intValue());
        }
    }
}
