package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VelaShellViewModel(app: Application) : AndroidViewModel(app) {
    private var intentionalAuthResetInProgress: Boolean = false

    private var paymentRecheckJob: Job? = null

    private var pendingOrderPollingJob: Job? = null

    private var speedTestAnimationJob: Job? = null

    private var speedTestTargetDownloadMbps: Float = 0f

    private var speedTestTargetUploadMbps: Float = 0f

    private var speedTestTargetLatencyMs: Float = 0f

    private val preferences: SharedPreferences

    private val activeRefreshKeys: MutableSet<String> = mutableSetOf()

    private fun beginSpeedTestAnimation() {
        // Cancels any earlier loop without resetting, so two loops never write the gauges at once,
        // and a restart begins from the warmup values set below.
        cancelSpeedTestAnimation(reset = false)
        // Each starting target has a floor. For example, a parsed average of 3 becomes 12, and
        // download then opens at 12 * 0.28 = 3.36.
        val targetDownload = parseMetricNumber(uiState.experience.speed.averageDownload).let {
            if (it < 12f) 12f else it
        }
        val targetUpload = parseMetricNumber(uiState.experience.speed.averageUpload).let {
            if (it < 5f) 5f else it
        }
        val targetLatency = parseMetricNumber(uiState.experience.speed.averageLatency).let {
            if (it < 68f) 68f else it
        }
        uiState = uiState.copy(
            speedTestPhase = VelaSpeedTestPhase.Warmup,
            speedTestDownloadMbps = targetDownload * 0.28f,
            speedTestUploadMbps = targetUpload * 0.48f,
            speedTestLatencyMs = targetLatency,
            speedTestProgressStep = 1
        )
        // Steps the speed-test gauges every 120 ms until the phase becomes Idle or Completed.
        speedTestAnimationJob = viewModelScope.launch {
            var tick = 0
            while (true) {
                // The phase is read again on every tick, so a phase change made while the loop
                // runs steers it. The loop itself only moves Warmup to Running.
                when (uiState.speedTestPhase) {
                    VelaSpeedTestPhase.Completed, VelaSpeedTestPhase.Idle -> return@launch
                    VelaSpeedTestPhase.Warmup -> {
                        tick += 1
                        // The sine term is clamped at zero, so each tick adds 7 to 9 Mbps, capped
                        // at 52. From 3.36, the first tick gives about 3.36 + 7 + 0.96 = 11.32.
                        val nextDownload = (uiState.speedTestDownloadMbps + 7f + sin(tick / 2f)
                            .coerceAtLeast(0f) * 2f).coerceAtMost(52f)
                        uiState = uiState.copy(
                            speedTestDownloadMbps = nextDownload,
                            speedTestUploadMbps = (nextDownload * 0.31f).coerceAtLeast(8f),
                            speedTestLatencyMs = (136f - nextDownload).coerceAtLeast(22f),
                            speedTestProgressStep = 1
                        )
                        // After six ticks (about 720 ms) the loop switches to Running. The tick
                        // count is reset so the Running ramp starts at 68 + 12 = 80.
                        if (tick >= 6) {
                            uiState = uiState.copy(
                                speedTestPhase = VelaSpeedTestPhase.Running,
                                speedTestProgressStep = 2
                            )
                            tick = 0
                        }
                    }
                    VelaSpeedTestPhase.Running -> {
                        tick += 1
                        // The base reaches its 320 cap at tick 21, because 68 + 21 * 12 = 320.
                        val baseDownload = (68f + tick * 12f)
                            .coerceAtMost(320f)
                        val nextDownload = (9f * cos(tick / 2.4f) + 18f * sin(tick / 1.6f) + baseDownload)
                            .coerceAtLeast(40f)
                        val nextUpload = (nextDownload * 0.33f + 5f * sin(tick / 1.4f))
                            .coerceAtLeast(10f)
                        // At 320 Mbps the latency is 152 - 115.2 = 36.8 ms, plus up to 11 ms of
                        // wobble.
                        val nextLatency = (kotlin.math.abs(sin(tick / 1.8f)) * 11f + (152f - 0.36f * nextDownload))
                            .coerceAtLeast(8f)
                        uiState = uiState.copy(
                            speedTestDownloadMbps = nextDownload,
                            speedTestUploadMbps = nextUpload,
                            speedTestLatencyMs = nextLatency,
                            speedTestProgressStep = (2 + tick / 6).coerceAtMost(4)
                        )
                    }
                    VelaSpeedTestPhase.Settling -> {
                        // Moves each gauge 24% of the way towards its target per step.
                        val nextDownload = (speedTestTargetDownloadMbps - uiState.speedTestDownloadMbps) * 0.24f +
                            uiState.speedTestDownloadMbps
                        val nextUpload = (speedTestTargetUploadMbps - uiState.speedTestUploadMbps) * 0.24f +
                            uiState.speedTestUploadMbps
                        val nextLatency = (speedTestTargetLatencyMs - uiState.speedTestLatencyMs) * 0.24f +
                            uiState.speedTestLatencyMs
                        uiState = uiState.copy(
                            speedTestDownloadMbps = nextDownload,
                            speedTestUploadMbps = nextUpload,
                            speedTestLatencyMs = nextLatency,
                            speedTestProgressStep = 4
                        )
                        // All three gauges must be within 0.3 of their targets. They then snap to
                        // the exact targets, so the final readout is not left slightly off.
                        if (
                            kotlin.math.abs(speedTestTargetDownloadMbps - nextDownload) < 0.3f &&
                            kotlin.math.abs(speedTestTargetUploadMbps - nextUpload) < 0.3f &&
                            kotlin.math.abs(speedTestTargetLatencyMs - nextLatency) < 0.3f
                        ) {
                            uiState = uiState.copy(
                                speedTestPhase = VelaSpeedTestPhase.Completed,
                                speedTestDownloadMbps = speedTestTargetDownloadMbps,
                                speedTestUploadMbps = speedTestTargetUploadMbps,
                                speedTestLatencyMs = speedTestTargetLatencyMs,
                                speedTestProgressStep = 4
                            )
                            return@launch
                        }
                    }
                }
                // The delay is also where cancel() stops the loop between ticks.
                delay(120)
            }
        }
    }

    /**
     * With reset false, the gauges keep their current values. Only the loop stops.
     */
    private fun cancelSpeedTestAnimation(reset: Boolean) {
        speedTestAnimationJob?.cancel()
        speedTestAnimationJob = null
        if (reset) {
            uiState = uiState.copy(
                speedTestPhase = VelaSpeedTestPhase.Idle,
                speedTestDownloadMbps = 0f,
                speedTestUploadMbps = 0f,
                speedTestLatencyMs = 0f,
                speedTestProgressStep = 0
            )
        }
    }

    private fun billingImpliesActiveMembership(experience: VelaBillingExperience, planId: String): Boolean {
        // Order status is matched case-insensitively. A blank planId on either side counts as a
        // match for any active order.
        val z = experience.orders.any { order ->
            order.status.equals("active", ignoreCase = true) &&
                (planId.isBlank() || order.planId.isBlank() || order.planId == planId)
        }
        return z
    }

    private fun billingStatusIsCompleted(status: String): Boolean {
        // Surrounding spaces and letter case are ignored, so " Paid " counts as completed.
        val z = status.trim().lowercase() in setOf<String>("paid", "active", "settled")
        return z
    }

    private fun clearLocalAuthState(reason: String? = null, removed: Boolean = false) {
        val normalizedReason = reason?.let(::tr)
        stopEventStream()
        intentionalAuthResetInProgress = false
        stopDashboardSpeedProbe(true)
        speedTestAnimationJob?.cancel()
        speedTestAnimationJob = null
        pendingOrderPollingJob?.cancel()
        pendingOrderPollingJob = null
        paymentRecheckJob?.cancel()
        paymentRecheckJob = null
        stopRuntimeUptimeClock(true)
        // The set is cleared under its own monitor.
        synchronized(activeRefreshKeys) {
            activeRefreshKeys.clear()
        }
        // Only the token, email and bootstrap cache are removed. The API base URL, routing-mode
        // cache and node-selection cache stay.
        preferences.edit()
            .remove("access_token")
            .remove("email")
            .remove("bootstrap_cache")
            .apply()
        // A valid cached routing mode carries into the fresh preferences and survives sign-out.
        val routingMode = cachedRoutingMode()
        val resetPreferences = if (routingMode != null && routingMode.isNotBlank()) {
            VelaPreferences().copy(
                networkPreferences = VelaNetworkPreferences(routingMode = routingMode)
            )
        } else {
            VelaPreferences()
        }
        uiState = uiState.copy(
            visible = false,
            email = "",
            codeSent = false,
            submitting = false,
            verificationCode = "",
            password = "",
            inviteCode = "",
            inviteNotice = "",
            autoRegisterNotice = "",
            showInvite = false,
            displayName = "",
            accountId = "",
            mailLinked = false,
            codeCooldown = 0,
            updateAvailable = false,
            modeSelectionExpanded = false,
            routeSelectionExpanded = false,
            updateVersion = "",
            updateMessage = "",
            networkUsageLabel = "0.00 GB",
            connectionElapsedSeconds = 0L,
            connectionElapsedLabel = "00:00:00",
            downloadRateLabel = "0 B/s",
            uploadRateLabel = "0 B/s",
            nodes = emptyList(),
            plans = emptyList(),
            announcements = emptyList(),
            logs = emptyList(),
            preferences = resetPreferences,
            experience = VelaExperience(),
            vpnPhase = VelaVpnPhase.Disconnected,
            vpnStatusText = tr("未连接"),
            speedTestPhase = VelaSpeedTestPhase.Idle,
            speedTestDownloadMbps = 0f,
            speedTestUploadMbps = 0f,
            speedTestLatencyMs = 0f,
            speedTestProgressStep = 0,
            errorMessage = if (removed) null else normalizedReason,
            eventMessage = if (removed) {
                normalizedReason ?: tr("您已被踢下线。")
            } else {
                null
            },
            bootstrapBusy = false
        )
    }

    // Falls back to matching a completed billing record's title against plan ids and names.
    private fun completedBillingPlanId(plans: List<VelaPlan>, experience: VelaBillingExperience): String {
        // Orders are checked first. Only if none completed with a plan id is a record title
        // matched against plans.
        val completedOrder = experience.orders.firstOrNull { order ->
            billingStatusIsCompleted(order.status) && order.planId.isNotBlank()
        }
        if (completedOrder != null) {
            return completedOrder.planId
        }
        val completedRecord = experience.records.firstOrNull { record ->
            billingStatusIsCompleted(record.status) && plans.any { plan ->
                val title = record.title.trim().lowercase()
                val id = plan.id.trim().lowercase()
                val name = plan.name.trim().lowercase()
                /**
                 * A title that contains a plan name counts as a match. For example, "premium
                 * monthly" matches a plan named "premium". The first matching plan in list order
                 * wins.
                 */
                title.isNotBlank() && (
                    (id.isNotBlank() && title == id) ||
                        (name.isNotBlank() && (title == name || title.contains(name)))
                    )
            }
        }
        if (completedRecord != null) {
            val title = completedRecord.title.trim().lowercase()
            val planId = plans.firstOrNull { plan ->
                val id = plan.id.trim().lowercase()
                val name = plan.name.trim().lowercase()
                (id.isNotBlank() && title == id) ||
                    (name.isNotBlank() && (title == name || title.contains(name)))
            }
            val inferred = planId ?: return ""
            return inferred.id
        }
        // An empty string means no completed plan could be found.
        return ""
    }

    private fun cacheNodeSelectionMode(value: String) {
        val normalized = value.trim().lowercase()
        // Any value other than "fixed", including blank, is stored as "smart".
        val v = if (normalized == "fixed") "fixed" else "smart"
        preferences.edit().putString("node_selection_mode_cache", v).apply()
    }

    private fun cacheRoutingMode(value: String) {
        val normalized = value.trim().lowercase()
        // Unknown values return early and leave the previous cache unchanged.
        val v = if (normalized == "smart" || normalized == "global") normalized else return
        preferences.edit().putString("routing_mode_cache", v).apply()
    }

    private fun cachedNodeSelectionMode(): String {
        val v = preferences.getString("node_selection_mode_cache", "smart").orEmpty().trim().lowercase()
        val n = if (v == "fixed") "fixed" else "smart"
        return n
    }

    private fun cachedRoutingMode(): String? {
        val v = preferences.getString("routing_mode_cache", "").orEmpty().trim().lowercase()
        // The result is null when the value is absent or is neither "smart" nor "global".
        return v.takeIf { it == "smart" || it == "global" }
    }

    private fun cachedSelectedNodeId(): String {
        val token = preferences.getString("access_token", "").orEmpty()
        // The cache key is derived from the base URL and the token, so without a token there is no
        // stored selection to read.
        if (token.isBlank()) {
            return ""
        }
        val base = normalizeBaseUrl(
            preferences.getString("api_base_url", "https://vela.example/rocket-api")
                ?: "https://vela.example/rocket-api"
        )
        val key = preferences.getString(velaSelectedNodeCacheKey(base, token), "").orEmpty()
        return key
    }

}
