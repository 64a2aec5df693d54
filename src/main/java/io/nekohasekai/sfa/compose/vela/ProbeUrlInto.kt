/*
 * Runs one URL probe and records its DNS failure and success in the shared counters. It completes
 * the result with true as soon as the success count reaches the threshold.
 */
package io.nekohasekai.sfa.compose.vela

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred

internal suspend fun VelaShellViewModel.probeUrlInto(
    url: String,
    settings: VelaConnectivitySettings,
    dnsFailureCount: AtomicInteger,
    successCount: AtomicInteger,
    requiredSuccessCount: Int,
    result: CompletableDeferred<Boolean>,
) {
    val probe = probeUrl(url, settings.probeTimeoutMs)
    probe.dnsFailure.let { failed ->
        if (failed) {
            dnsFailureCount.incrementAndGet()
        }
    }
    if (probe.success) {
        val successes = successCount.incrementAndGet()
        // With a threshold of 2, the second success to increment completes the result, and later
        // calls to complete have no effect.
        if (successes >= requiredSuccessCount) {
            result.complete(true)
        }
    }
}
