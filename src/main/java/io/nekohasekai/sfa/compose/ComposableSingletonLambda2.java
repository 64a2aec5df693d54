package io.nekohasekai.sfa.compose;

// Shared singleton lambda without arguments of its own; kind selects which body runs.
public final class ComposableSingletonLambda2 implements bd.p_2 {
    public final int kind;

    /**
     * The only state is kind, so two instances with the same kind behave identically.
     */
    public ComposableSingletonLambda2(int kind) {
        this.kind = kind;
    }

    /**
     * i is unboxed with intValue(), so a null i throws NullPointerException.
     */
    @Override
    public final Object invoke(Object composer, Object i) {
        switch(this.kind) {
            case 0:
                return ComposableSingletons$MainActivityKt.firstContent((g2.m)composer, ((Integer)i).intValue());
            case 1:
                return ComposableSingletons$MainActivityKt.secondContent((g2.m)composer, ((Integer)i).intValue());
            case 2:
                return ComposableSingletons$MainActivityKt.thirdContent((g2.m)composer, ((Integer)i).intValue());
            case 3:
                return ComposableSingletons$MainActivityKt.fourthContent((g2.m)composer, ((Integer)i).intValue());
            case 4:
                return ComposableSingletons$MainActivityKt.fifthContent((g2.m)composer, ((Integer)i).intValue());
            case 5:
                return ComposableSingletons$MainActivityKt.sixthContent((g2.m)composer, ((Integer)i).intValue());
            case 6:
                return ComposableSingletons$MainActivityKt.seventhContent((g2.m)composer, ((Integer)i).intValue());
            case 7:
                return ComposableSingletons$MainActivityKt.eighthContent((g2.m)composer, ((Integer)i).intValue());
            case 8:
                return ComposableSingletons$MainActivityKt.ninthContent((g2.m)composer, ((Integer)i).intValue());
            case 9:
                // Kinds 0 to 9 map to first through tenth content. Kind 10 and any other value
                // fall to eleventh.
                return ComposableSingletons$MainActivityKt.tenthContent((g2.m)composer, ((Integer)i).intValue());
            default:
                return ComposableSingletons$MainActivityKt.eleventhContent((g2.m)composer, ((Integer)i).intValue());
        }
    }
}
