/*
 * Packs two boolean flags and a kind into a Compose-style Function2, so three composable bodies
 * can share one class. invoke passes both flags, then the Composer and Integer it receives, to the
 * body that kind picks.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.Composer;
import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreenKt;
import io.nekohasekai.sfa.compose.screen.settings.SettingsScreenKt;
import kotlin.jvm.functions.Function2;

// Shared lambda holding two flags; kind selects which body runs.
public final class BooleanPairLambda implements Function2<Object, Object, Object> {

    /**
     * Handed to every body as its first argument, followed by second, whatever the kind.
     */
    public final boolean first;
    public final boolean second;
    public final int kind;

    public BooleanPairLambda(int kind, boolean first, boolean second) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 calls into MainActivity and kind 1 into the profile override screen. Kind 2 and
        // any other value reach PrivilegeRowSummary.
        switch (kind) {
            case 0:
                return MainActivity.GroupsExpandButton(first, second, (Composer) p1, (Integer) p2);
            case 1:
                return ProfileOverrideScreenKt.ModeRadioButton(first, second, (Composer) p1, (Integer) p2);
            default:
                return SettingsScreenKt.PrivilegeRowSummary(first, second, (Composer) p1, (Integer) p2);
        }
    }
}
