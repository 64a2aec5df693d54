/*
 * Classifies failures for automatic network recovery and works out what is left of the diagnostic
 * log after an upload.
 */
package io.nekohasekai.sfa.compose.vela;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class VelaNetworkRecoveryKt {
    /**
     * Checks the first 8 causes for control-plane unavailability or a socket-binding error caused by
     * missing permission or network.
     */
    public static final boolean isVelaNetworkBindingFailure(Throwable error) {
        // Walks error, its cause, that cause's cause and so on, stopping after 8 throwables or at
        // the first null cause, so a cyclic cause chain cannot loop forever.
        Iterator iterator = SequencesKt.take(SequencesKt.generateSequence(error, VelaNetworkRecoveryKt::unwrapCause), 8).iterator();
        while (iterator.hasNext()) {
            Throwable cursor = (Throwable) iterator.next();
            String message = cursor.getMessage();
            if (message == null) message = "";
            String text = message.toLowerCase(Locale.ROOT);
            // A VelaControlPlaneUnavailable anywhere in the walked chain qualifies regardless of
            // its message.
            if (cursor instanceof VelaControlPlaneUnavailable) return true;
            // A binding phrase alone is not enough; one of the listed codes must appear in the
            // same lower-cased message, e.g. "bind failed: EACCES (Permission denied)" matches.
            boolean mentionsBinding = StringsKt.contains(text, "binding socket to network", false) || StringsKt.contains(text, "bind failed", false);
            if (mentionsBinding) {
                List errorCodes = CollectionsKt.listOf(new String[]{"eperm","eacces","enonet","operation not permitted","permission denied","no such device"});
                for (Object code : errorCodes) {
                    if (StringsKt.contains(text, (CharSequence) code, false)) return true;
                }
            }
        }
        return false;
    }

    static final Throwable unwrapCause(Throwable error) { return error.getCause(); }

    /**
     * Returns the text after the first case-sensitive occurrence of uploaded, or the whole log
     * when uploaded is empty or absent; e.g. current "a\nb\nc\n" with uploaded "a\nb" gives
     * "\nc\n".
     */
    public static final String remainingVelaDiagnosticLog(String current, String uploaded) {
        if (uploaded.length() == 0) return current;
        int index = StringsKt.indexOf(current, uploaded, 0, false);
        if (index < 0) return current;
        String remaining = current.substring(index + uploaded.length());
        return remaining;
    }
}
