package io.nekohasekai.sfa.compose;

import g2.i1;

// Shared two-argument lambda over one state; kind selects which body runs.
public final class StateLambda2 implements bd.p_2 {

    public final i1 state;
    public final int kind;

    public StateLambda2(i1 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only kind 0 calls firstStateContent. Every other value, not just 1, calls
        // secondStateContent.
        if (kind != 0) {
            return MainActivity.secondStateContent(state, (g2.m) p1, (Integer) p2);
        }
        return MainActivity.firstStateContent(state, (g2.m) p1, (Integer) p2);
    }
}
