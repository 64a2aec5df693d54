package io.nekohasekai.sfa.compose.vela

import android.net.Network

/**
 * Remembers the physical networks that failed to carry control-plane traffic, so the next choice
 * skips them until reset.
 */
internal class VelaNetworkRecovery {
    private val rejected = mutableSetOf<String>()

    fun reject(key: String) {
        synchronized(rejected) { rejected.add(key) }
    }

    fun reset() {
        synchronized(rejected) { rejected.clear() }
    }

    /**
     * The first candidate, in the given order, not rejected and whose probe does not throw; a
     * failed probe rejects it. When every fresh candidate failed, the rejected ones are tried once
     * more, unless excludeRejected asks for a network that passes now without that second
     * chance. Throws VelaControlPlaneUnavailable when none is left.
     */
    fun select(
        networks: List<Network>,
        key: (Network) -> String,
        excludeRejected: Boolean,
        probe: (Network) -> Unit,
    ): Network {
        val skipped = synchronized(rejected) { networks.filter { key(it) in rejected } }
        val candidates = (networks - skipped.toSet()) + if (excludeRejected) emptyList() else skipped
        var lastError: Throwable? = null
        for (candidate in candidates) {
            try {
                probe(candidate)
                synchronized(rejected) { rejected.remove(key(candidate)) }
                return candidate
            } catch (error: Exception) {
                lastError = error
                reject(key(candidate))
            }
        }
        throw VelaControlPlaneUnavailable(lastError)
    }
}
