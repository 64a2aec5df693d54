/*
 * Six-constant enum whose entry list is built once, when the class loads.
 */
package io.nekohasekai.sfa.compose.vela;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum VelaVpnPhase {

    Disconnected,

    Connecting,

    Verifying,

    Connected,

    Disconnecting,

    Failed;

    // Cached list of all phases, in declaration order.
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same cached list on every call, unlike values(), which builds a new array each
     * time.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
