package io.nekohasekai.sfa.compose.vela;

/**
 * Constant order fixes each phase's ordinal and the order getEntries returns, so reordering
 * changes both.
 */
enum VelaVpnPhase {

    Disconnected,

    Connecting,

    Verifying,

    Connected,

    Disconnecting,

    Failed;

    // Cached list of all phases, in declaration order.
    private static final tc.a_2 $ENTRIES = ne.n_2.o(values());

    public static tc.a_2 getEntries() {
        return $ENTRIES;
    }
}
