/*
 * Decides the overall probe outcome once every probe job has finished. It completes the shared
 * result with whether enough successes were counted, and has no effect if the result was already
 * completed earlier.
 */
package io.nekohasekai.sfa.compose.vela

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

internal suspend fun awaitProbeResult(
    jobs: List<Job>,
    result: CompletableDeferred<Boolean>,
    successCount: AtomicInteger,
    requiredSuccessCount: Int,
) {
    jobs.joinAll()
    result.complete(successCount.get() >= requiredSuccessCount)
}
