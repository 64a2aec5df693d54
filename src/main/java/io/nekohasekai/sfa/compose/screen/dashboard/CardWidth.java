package io.nekohasekai.sfa.compose.screen.dashboard;

public enum CardWidth {
    Half,
    Full;

    /**
     * values() returns constants in declaration order, so reordering them changes this list.
     */
    private static final tc.a_2 entries = ne.n_2.o(values());

    public static tc.a_2 getEntries() {
        return entries;
    }
}
