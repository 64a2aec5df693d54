/*
 * Checks connectivity by probing every normalized URL in parallel against a required success
 * count. Each probe job updates the shared counters and can complete the result early. A separate
 * waiter completes it from the final count after all jobs end. With no URLs the check passes.
 */
package io.nekohasekai.sfa.compose.vela

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun VelaShellViewModel.probeConnectivity(
    settings: VelaConnectivitySettings,
): Boolean = coroutineScope {
    val urls = settings.normalizedUrls()
    if (urls.isEmpty()) return@coroutineScope true
    val requiredSuccessCount = settings.requiredSuccessCount(urls.size)
    val successCount = AtomicInteger(0)
    val dnsFailureCount = AtomicInteger(0)
    val result = CompletableDeferred<Boolean>()
    val jobs = urls.map { url ->
        launch(Dispatchers.IO) {
            probeUrlInto(
                url = url,
                settings = settings,
                dnsFailureCount = dnsFailureCount,
                successCount = successCount,
                requiredSuccessCount = requiredSuccessCount,
                result = result,
            )
        }
    }
    // This waiter covers the case where the threshold is never met, because only it can complete
    // the result with false.
    launch {
        awaitProbeResult(
            jobs = jobs,
            result = result,
            successCount = successCount,
            requiredSuccessCount = requiredSuccessCount,
        )
    }
    val reached = result.await()
    // Cancelling the leftover probes also lets the waiter's joinAll return, so coroutineScope can
    // finish.
    jobs.forEach(Job::cancel)
    // A network failure is raised only when nothing succeeded and at least one probe hit DNS
    // failure.
    if (!reached && successCount.get() == 0 && dnsFailureCount.get() > 0) {
        throw VelaProbeNetworkFailure()
    }
    reached
}
