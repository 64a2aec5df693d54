package io.nekohasekai.sfa.compose.vela;

import java.util.Locale;

public final class VelaSessionPolicyKt {
    /**
     * A 401 is always treated as expired, and codes other than 0 and 403 never are. For example,
     * 500 with "token expired" returns false.
     */
    public static final boolean isVelaSessionExpired(String message, int code) {
        if (code == 401) return true;
        if (code != 0 && code != 403) return false;
        String normalized = jd.m.A0(message).toString().toLowerCase(Locale.ROOT);
        return jd.m.Z(normalized, "invalid token", false) ||
            jd.m.Z(normalized, "expired token", false) ||
            jd.m.Z(normalized, "token expired", false) ||
            jd.m.Z(normalized, "session expired", false) ||
            jd.m.Z(normalized, "session user missing", false) ||
            jd.m.Z(normalized, "token revoked", false) ||
            jd.m.Z(normalized, "session revoked", false) ||
            jd.m.Z(message, "登录状态已失效", false);
    }
}
