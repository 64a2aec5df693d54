package io.nekohasekai.sfa.compose.vela;

import java.net.UnknownHostException;
import java.util.Iterator;
import kotlin.sequences.SequencesKt;

/**
 * Single automatic network recovery budget.
 */
public final class VelaConnectionRecoveryBudget {
    public static final int $stable = 8;
    private boolean used;

    /**
     * Claims the single automatic recovery for a network-binding or control-plane failure, or when one
     * of the first 8 causes is an unknown host or a probe network failure.
     */
    public boolean claim(Throwable error) {
        if (used) return false;
        boolean recoverable = VelaNetworkRecoveryKt.isVelaNetworkBindingFailure(error);
        if (!recoverable) {
            // The cause walk is capped at 8 entries, matching the limit in
            // isVelaNetworkBindingFailure.
            Iterator iterator = SequencesKt.take(SequencesKt.generateSequence(error, VelaConnectionRecoveryBudget::unwrapCause), 8).iterator();
            while (iterator.hasNext()) {
                Throwable cursor = (Throwable) iterator.next();
                if (cursor instanceof UnknownHostException || cursor instanceof VelaProbeNetworkFailure) {
                    recoverable = true;
                    break;
                }
            }
        }
        // The budget is spent only on a recoverable error, so unrelated failures never use up the
        // one recovery.
        if (recoverable) used = true;
        return recoverable;
    }

    // The next cause of the walk (VelaErrorMapperLambda kind 4).
    static Throwable unwrapCause(Throwable error) { return error.getCause(); }
}
