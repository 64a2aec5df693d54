package io.nekohasekai.sfa.compose.vela;

import java.util.concurrent.atomic.AtomicBoolean;

/** Lets only one diagnostic upload run at a time. */
public final class VelaDiagnosticUploadGate {
    public static final int $stable = 8;
    private final AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Only one caller gets true until finish runs. A caller that began must always call finish, or
     * every later upload is refused.
     */
    public boolean begin() { return active.compareAndSet(false, true); }
    public void finish() { active.set(false); }
}
