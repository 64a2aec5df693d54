/*
 * Gives the two widths a dashboard card can take, Half and Full.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardWidth {
    Half,
    Full;

    /**
     * Built once, in declaration order: Half comes first and Full second.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
