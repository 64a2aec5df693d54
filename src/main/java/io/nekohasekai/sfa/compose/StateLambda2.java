/*
 * Binds one MutableState into a composable Function2 with two bodies in MainActivity. Kind 0 runs
 * firstStateContent and any other kind runs secondStateContent, each receiving the state plus the
 * Composer and Integer.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

// Shared two-argument lambda over one state; kind selects which body runs.
public final class StateLambda2 implements Function2<Object, Object, Object> {

    public final MutableState state;
    public final int kind;

    public StateLambda2(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any nonzero kind, negatives included, selects the second body.
        if (kind != 0) {
            return MainActivity.secondStateContent(state, (Composer) p1, (Integer) p2);
        }
        return MainActivity.firstStateContent(state, (Composer) p1, (Integer) p2);
    }
}
