/*
 * Decides from a status code and a message whether to treat a response as an expired session. Code
 * 401 always counts; codes 0 and 403 count only when the trimmed, lower-cased message contains one
 * of the listed phrases; any other code never does.
 */
package io.nekohasekai.sfa.compose.vela;

import java.util.Locale;
import kotlin.text.StringsKt;

public final class VelaSessionPolicyKt {
    public static final boolean isVelaSessionExpired(String message, int code) {
        if (code == 401) return true;
        if (code != 0 && code != 403) return false;
        String normalized = StringsKt.trim(message).toString().toLowerCase(Locale.ROOT);
        // The final, non-ASCII phrase is matched against the raw message rather than the
        // normalized one.
        return StringsKt.contains(normalized, "invalid token", false) ||
            StringsKt.contains(normalized, "expired token", false) ||
            StringsKt.contains(normalized, "token expired", false) ||
            StringsKt.contains(normalized, "session expired", false) ||
            StringsKt.contains(normalized, "session user missing", false) ||
            StringsKt.contains(normalized, "token revoked", false) ||
            StringsKt.contains(normalized, "session revoked", false) ||
            StringsKt.contains(message, "登录状态已失效", false);
    }
}
