/*
 * Runs the signed-in shell of the VPN client around one Compose-observed VelaShellUiState, with
 * SharedPreferences holding the token, email, base URL, device id and local caches. Server data
 * arrives through request, which retries a GET once and decrypts encrypted bodies with a key
 * derived from the token. A bootstrap fills nodes, plans, membership and the experience sections,
 * then starts pending-order polling and a realtime WebSocket whose events trigger further
 * refreshes or a forced sign-out. Connecting picks candidate nodes, fetches a managed profile,
 * starts the service and verifies the tunnel, while synchronizeVpnRuntime matches service status
 * callbacks against the phase that attempt owns.
 */
package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.SystemClock
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.Profile
import io.nekohasekai.sfa.utils.AppLifecycleObserver
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.InterruptedIOException
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.coroutineContext
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject

class VelaShellViewModel(application: Application) : AndroidViewModel(application) {

    internal val json = VELA_CONFIG_JSON
    private val appContext: Context = application.applicationContext
    /**
     * Stores the session token, email, base URL, device id, bootstrap cache, mode caches and the
     * VPN connect time. clearLocalAuthState removes only the token, email and bootstrap cache, so
     * the device id, base URL and mode caches survive a sign-out.
     */
    internal val preferences: SharedPreferences =
        application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * uploadDiagnosticLog returns at once when begin() is false and calls finish() in a finally
     * block, so only one upload runs at a time.
     */
    private val diagnosticUploadGate = VelaDiagnosticUploadGate()

    /**
     * Token the running event-stream job was started for. startEventStreamIfNeeded compares it to
     * avoid a restart, and runEventStream clears it only while it still matches, so a newer
     * stream's token is not wiped by an older job ending.
     */
    private var eventStreamToken = ""
    /**
     * Base client for the realtime socket. With no read timeout an idle socket stays open, and the
     * periodic pings keep the link alive; consumeEventStream passes it through
     * VelaControlPlaneNetwork.client before opening the socket.
     */
    private val eventWebSocketClient: OkHttpClient
    /**
     * Socket currently open for realtime events, set in onOpen and cleared only by the job that
     * opened it or by stopEventStream.
     */
    internal var eventWebSocket: WebSocket? = null
    /**
     * Keys of refreshes that are running; beginRefresh and endRefresh guard it with synchronized,
     * and clearLocalAuthState empties it so refreshes can start again after a new sign-in.
     */
    private val activeRefreshKeys = mutableSetOf<String>()

    private var dashboardSpeedProbeJob: Job? = null
    private var eventStreamJob: Job? = null
    /**
     * True between the start of signOut and the final clearLocalAuthState. While it is set,
     * realtime events are dropped and an expired session clears state without the forced-logout
     * dialog.
     */
    internal var intentionalAuthResetInProgress = false
    /**
     * True while connectWithConnectivityGateTask owns the connection; synchronizeVpnRuntime then
     * treats Stopped and Stopping callbacks as part of switching candidates, not as a disconnect.
     */
    internal var managedConnectionAttemptActive = false
    /**
     * Set only by markVpnConnected after a verified tunnel, and reset on failure, disconnect and
     * each new attempt; it lets a later Started status be accepted as connected.
     */
    internal var managedConnectionProbeConfirmed = false
    private var paymentRecheckJob: Job? = null
    private var pendingOrderPollingJob: Job? = null
    /**
     * elapsedRealtime base the running uptime job counts from; startRuntimeUptimeClock compares it
     * to avoid restarting an identical clock.
     */
    private var runtimeConnectedSinceElapsedMs: Long? = null
    private var runtimeUptimeJob: Job? = null
    private var speedTestAnimationJob: Job? = null
    /**
     * Targets the Settling phase eases towards; finishSpeedTestAnimation sets all three from the
     * server's record.
     */
    private var speedTestTargetDownloadMbps = 0.0f
    private var speedTestTargetLatencyMs = 0.0f
    private var speedTestTargetUploadMbps = 0.0f
    private var vpnConnectJob: Job? = null
    /**
     * Reset to false at the start of each connect attempt and set to true when the user asks to
     * disconnect.
     */
    internal var vpnConnectTimedOut = false
    private var vpnDisconnectJob: Job? = null
    /**
     * Job of the latest node selection; a new selection cancels it, and disconnectVpn cancels and
     * joins it before stopping the service.
     */
    private var vpnNodeSelectionJob: Job? = null

    /**
     * Compose state, so each assignment to uiState triggers recomposition. The first state comes
     * from preferences: base URL, token, email, the cached node and selection mode.
     * isAuthenticated keeps its default until a bootstrap succeeds, so a stored token alone does
     * not count as signed in.
     */
    private val uiStateDelegate = mutableStateOf(
        VelaShellUiState(
            apiBaseUrl = normalizeBaseUrl(
                preferences.getString(PREF_API_BASE_URL, DEFAULT_API_BASE_URL) ?: DEFAULT_API_BASE_URL,
            ),
            token = preferences.getString(PREF_ACCESS_TOKEN, "").orEmpty(),
            email = preferences.getString(PREF_EMAIL, "").orEmpty(),
            selectedNodeId = cachedSelectedNodeId(),
            nodeSelectionMode = cachedNodeSelectionMode(),
            experience = VelaExperience(),
        ),
    )
    /**
     * Each writer replaces the whole state with a copy, so two coroutines that read, suspend and
     * then write can overwrite each other's fields; the writes here mostly happen on
     * viewModelScope's main dispatcher.
     */
    internal var uiState: VelaShellUiState by uiStateDelegate
        internal set

    /**
     * Property initializers and init blocks run top to bottom, so this block runs before prefs,
     * runtimeStatsStore and the fields declared after them are set, and must not touch them; the
     * second init block near the end of the class uses them.
     */
    init {
        // Timeouts: connect 12, read 0 (none), ping interval 30
        eventWebSocketClient = (
            OkHttpClient.Builder().apply {
                connectTimeout(12L, TimeUnit.SECONDS)
                readTimeout(0L, TimeUnit.SECONDS)
                pingInterval(30L, TimeUnit.SECONDS)
            }
        ).build()
        // Writes back the normalized base URL, so later reads of the raw preference match what the
        // state holds.
        preferences.edit().putString(PREF_API_BASE_URL, uiState.apiBaseUrl).apply()
        // First diagnostic entry of each process start; the log store keeps it for
        // uploadDiagnosticLog.
        VelaDiagnosticLogStore.INSTANCE.append(
            application,
            "app_open platform=Android version=1.1.1 build=261128 device=${Build.MANUFACTURER} ${Build.MODEL} sdk=${Build.VERSION.SDK_INT} network_policy=permission_recovery_v1",
        )
        // A stored token starts a background restore; without one the shell stays on the
        // signed-out state built above.
        if (uiState.token.isNotBlank()) {
            restorePersistedSession()
        }
        // Feeds the foreground flag to DashboardSpeedCollector for as long as the view model
        // lives.
        viewModelScope.launch {
            AppLifecycleObserver.isForeground.collect(
                DashboardSpeedCollector(viewModel = this@VelaShellViewModel),
            )
        }
    }

    /**
     * Turns one bootstrap response, live or cached, into UI state. Empty node and plan lists keep
     * the current ones or built-in defaults, and billing, devices, invite and messages are each
     * normalized against what is shown. With clearError the loading flag drops and the inline
     * error is cleared; otherwise both stay as they were. Persisting, order polling and the event
     * stream follow, in that order.
     */
    private fun applyBootstrapSnapshot(
        response: VelaBootstrapResponse,
        clearError: Boolean,
        wasLoading: Boolean,
    ) {
        val snapshot = normalizedNodeSnapshot(response.nodes, response.nodeCountries)
        val nodes = snapshot.first
        val nodeCountries = snapshot.second
        val plans = normalizedPlans(response.plans)
        val experience = response.experience.copy(
            billing = normalizedBillingExperience(response.experience.billing),
            devices = normalizedDevicesExperience(response.experience.devices),
            invite = normalizedInviteExperience(response.experience.invite),
            messages = normalizedMessagesExperience(response.experience.messages),
        )
        // A routing mode cached on this device replaces the server's value, so the mode last saved
        // here survives each bootstrap.
        val routingMode = cachedRoutingMode()
        val preferences = if (routingMode.isNullOrBlank()) {
            response.preferences
        } else {
            response.preferences.copy(
                network = response.preferences.network.copy(routingMode = routingMode),
            )
        }
        // Membership is recomputed, not copied: a blank plan id or expiry is filled from billing,
        // and the member flag also turns true for an unexpired date or an active order.
        val membership = normalizedMembershipState(
            activePlanId = response.user.activePlanId,
            activePlanName = response.user.activePlanName,
            planExpiresAt = response.user.planExpiresAt,
            membershipActive = response.user.membershipActive,
            membershipLabel = response.user.membershipLabel,
            planType = response.user.planType,
            plans = plans,
            billing = experience.billing,
        )
        val trialClaim = response.user.effectiveTrialClaim()
        // Keep the current node if it is still listed, else the server's choice, else the first node
        val selectedNodeId = uiState.selectedNodeId.takeIf { nodes.any { node -> node.id == it } }
            ?: response.user.selectedNodeId?.takeIf { nodes.any { node -> node.id == it } }
            ?: nodes.firstOrNull()?.id
            ?: ""

        uiState = uiState.copy(
                isLoading = if (clearError) false else uiState.isLoading,
                isAuthenticated = true,
                email = response.user.email,
                emailLinked = response.user.emailLinked,
                selectedNodeId = selectedNodeId,
                activePlanId = membership.activePlanId,
                activePlanName = membership.activePlanName,
                planExpiresAt = membership.planExpiresAt,
                membershipActive = membership.membershipActive,
                membershipLabel = membership.membershipLabel,
                planType = membership.planType,
                trialEnabled = trialClaim.enabled,
                trialDurationMinutes = trialClaim.durationMinutes,
                trialCanClaim = trialClaim.canClaim,
                trialPaidMember = trialClaim.paidMember,
                trialClaimedToday = trialClaim.claimedToday,
                trialClaimDate = trialClaim.claimDate,
                trialNextResetAt = trialClaim.nextResetAt,
                todayUsage = response.dashboard.todayUsage,
                todayUsageBytes = response.dashboard.todayUsageBytes,
                download = response.dashboard.download,
                upload = response.dashboard.upload,
                nodes = nodes,
                nodeCountries = nodeCountries,
                plans = plans,
                announcements = response.announcements,
                preferences = preferences,
                experience = experience,
                connectivity = response.connectivity,
                errorMessage = if (clearError) null else uiState.errorMessage,
            )
        // Runs after the state copy so the node id just chosen is stored under the current token's
        // cache key.
        persistSessionBasics()
        // Starts the poller when an order is pending and stops it when none is.
        syncPendingOrderPolling(experience.billing.orders)
        // Does nothing when a stream for the same token is already running.
        startEventStreamIfNeeded()
    }

    /**
     * Marks the order canceled in memory as soon as the cancel call succeeds, before the follow-up
     * refreshes arrive. The id is trimmed first; a blank id changes nothing, and an id that
     * matches no order leaves the list as it was.
     */
    private fun applyCancelledOrderLocally(orderId: String) {
        val normalizedOrderId = orderId.trim()
        if (normalizedOrderId.isEmpty()) return
        val billing = uiState.experience.billing
        val updatedOrders = billing.orders.map { order ->
            if (order.id == normalizedOrderId) order.copy(status = "canceled") else order
        }
        uiState = uiState.copy(
                experience = uiState.experience.copy(
                    billing = normalizedBillingExperience(
                        billing.copy(orders = updatedOrders),
                    ),
                ),
            )
    }

    /**
     * Puts the new record first and drops any older record with the same timestamp and node, so
     * applying a result twice does not duplicate it. The history keeps the newest 12, and the
     * three leading positional copy arguments take the record's download, upload and latency.
     */
    private fun applySpeedTestRecord(record: VelaSpeedRecord) {
        val speed = uiState.experience.speed
        val records = listOf(record) + speed.records.filterNot {
            it.timestamp == record.timestamp && it.node == record.node
        }
        uiState = uiState.copy(
                experience = uiState.experience.copy(
                    speed = speed.copy(
                        record.download,
                        record.upload,
                        record.latency,
                        records.take(12),
                    ),
                ),
            )
    }

    /**
     * Called before the sign-out request. Stopping the stream first keeps a server-side session
     * close from arriving as a kick-out event while the reset runs.
     */
    private fun beginIntentionalAuthReset() {
        intentionalAuthResetInProgress = true
        stopEventStream()
    }

    /**
     * Returns false when a refresh with this key is already running, which turns each refresh call
     * into a no-op until endRefresh releases the key in its finally block. Example: two quick
     * refreshBootstrap calls send one request.
     */
    private fun beginRefresh(key: String): Boolean = synchronized(activeRefreshKeys) {
        activeRefreshKeys.add(key)
    }

    /**
     * With showLoading, raises the loading flag and clears the error; either way it returns the
     * flag's earlier value to the caller.
     */
    private fun beginSilentExperienceRefresh(showLoading: Boolean): Boolean {
        val previousIsLoading = uiState.isLoading
        if (showLoading) {
            uiState = uiState.copy(isLoading = true, errorMessage = null)
        }
        return previousIsLoading
    }


    /**
     * Runs a gauge animation only for display while the real test request is in flight: Warmup for
     * six ticks, then Running until finishSpeedTestAnimation switches to Settling. Floors keep the
     * start visible: averages that parse as 0 become 12 Mbps down, 5 up and 68 ms, so the gauges
     * open at 3.36 Mbps down (12 × 0.28), 2.4 up (5 × 0.48) and 68 ms.
     */
    private fun beginSpeedTestAnimation() {
        // Stops any earlier loop so two loops do not write the gauges at once; reset is false
        // because the new start values follow right away.
        cancelSpeedTestAnimation(reset = false)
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
            speedTestStage = 1
        )
        // Steps the speed-test gauges every 120 ms until the phase becomes Idle or Completed.
        speedTestAnimationJob = viewModelScope.launch {
            // Ticks count within a phase; entering Running resets it so the Running formulas start
            // from tick 1.
            var tick = 0
            while (true) {
                // The phase is read from uiState on every pass, so finishSpeedTestAnimation and
                // cancelSpeedTestAnimation steer or end the loop from outside.
                when (uiState.speedTestPhase) {
                    VelaSpeedTestPhase.Completed, VelaSpeedTestPhase.Idle -> return@launch
                    VelaSpeedTestPhase.Warmup -> {
                        tick += 1
                        // coerceAtLeast binds to the sine, so negative half-waves add nothing and
                        // only the sum is capped at 52. Tick 1 from 3.36: sin(0.5) ≈ 0.48, so 3.36
                        // + 7 + 0.96 ≈ 11.32 Mbps; upload is lifted to the floor of 8 and latency
                        // is 136 − 11.32 ≈ 124.7 ms.
                        val nextDownload = (uiState.speedTestDownloadMbps + 7f + sin(tick / 2f)
                            .coerceAtLeast(0f) * 2f).coerceAtMost(52f)
                        uiState = uiState.copy(
                            speedTestDownloadMbps = nextDownload,
                            speedTestUploadMbps = (nextDownload * 0.31f).coerceAtLeast(8f),
                            speedTestLatencyMs = (136f - nextDownload).coerceAtLeast(22f),
                            speedTestStage = 1
                        )
                        // After six ticks, about 0.7 s, the loop moves to Running at stage 2.
                        if (tick >= 6) {
                            uiState = uiState.copy(
                                speedTestPhase = VelaSpeedTestPhase.Running,
                                speedTestStage = 2
                            )
                            tick = 0
                        }
                    }
                    // Running has no exit of its own: it continues until the phase is set to
                    // Settling, Idle or Completed, or the job is cancelled.
                    VelaSpeedTestPhase.Running -> {
                        tick += 1
                        // The base climbs 12 Mbps per tick from 68 and stays at 320 from tick 21.
                        // Tick 1: 80 + 9·cos(0.417) + 18·sin(0.625) ≈ 80 + 8.2 + 10.5 ≈ 98.8 Mbps;
                        // upload ≈ 32.6 + 3.3 ≈ 35.9; latency ≈ 5.8 + (152 − 35.6) ≈ 122.3 ms. The
                        // stage reaches 3 at tick 6 and 4 at tick 12.
                        val baseDownload = (68f + tick * 12f)
                            .coerceAtMost(320f)
                        val nextDownload = (9f * cos(tick / 2.4f) + 18f * sin(tick / 1.6f) + baseDownload)
                            .coerceAtLeast(40f)
                        val nextUpload = (nextDownload * 0.33f + 5f * sin(tick / 1.4f))
                            .coerceAtLeast(10f)
                        val nextLatency = (kotlin.math.abs(sin(tick / 1.8f)) * 11f + (152f - 0.36f * nextDownload))
                            .coerceAtLeast(8f)
                        uiState = uiState.copy(
                            speedTestDownloadMbps = nextDownload,
                            speedTestUploadMbps = nextUpload,
                            speedTestLatencyMs = nextLatency,
                            speedTestStage = (2 + tick / 6).coerceAtMost(4)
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
                            speedTestStage = 4
                        )
                        // Ends once all three gauges are within 0.3 of their targets, then snaps
                        // them to the exact values. Example: a gap of 50 shrinks by a factor of
                        // 0.76 per step (100, 88, 78.9, 72.0, ...), so it needs about 19 steps,
                        // roughly 2.3 s at 120 ms each.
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
                                speedTestStage = 4
                            )
                            return@launch
                        }
                    }
                }
                // One step per 120 ms; cancellation of the job takes effect here.
                delay(120)
            }
        }
    }

    /**
     * With reset, also returns the gauges to idle zeros; runSpeedTest uses that on failure and
     * finishSpeedTestAnimation when the record has no usable numbers.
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
                speedTestStage = 0
            )
        }
    }

    /**
     * True when any order is active for this plan; a blank plan id on either side matches
     * anything. Example: planId "pro" with an active order whose plan id is blank counts, while an
     * active order for "basic" does not.
     */
    private fun billingImpliesActiveMembership(experience: VelaBillingExperience, planId: String): Boolean {
        return experience.orders.any { order ->
            order.status.equals("active", ignoreCase = true) &&
                (planId.isBlank() || order.planId.isBlank() || order.planId == planId)
        }
    }

    /**
     * The status is trimmed and lowercased first, so " PAID " counts as completed.
     */
    private fun billingStatusIsCompleted(status: String): Boolean {
        return status.trim().lowercase() in setOf("paid", "active", "settled")
    }

    /**
     * Drops the session on this device: stops the stream, probes, animation, polling, uptime clock
     * and tunnel, then resets the state. With removed the reason, or a default, goes to the
     * forced-logout dialog and the inline error stays empty; otherwise the reason becomes the
     * inline error and no dialog is shown. Callers on a normal sign-out pass no reason.
     */
    internal fun clearLocalAuthState(reason: String? = null, removed: Boolean = false) {
        // The reason is passed through tr before use, so callers hand in untranslated keys.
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
        // Signed out, the tunnel ends too, as the state below says.
        vpnConnectJob?.cancel()
        // The stop is sent even when no tunnel is running.
        appContext.stopService(Intent(appContext, VPNService::class.java))
        // Emptying the keys lets refreshes start again for the next account.
        synchronized(activeRefreshKeys) {
            activeRefreshKeys.clear()
        }
        // Only these keys go; device_id, api_base_url and the mode caches remain, as does the
        // per-token node cache entry.
        preferences.edit()
            .remove("access_token")
            .remove("email")
            .remove("bootstrap_cache")
            .apply()
        // The cached routing mode is carried into the fresh preferences, so signing out does not
        // reset it.
        val routingMode = cachedRoutingMode()
        val resetPreferences = if (routingMode != null && routingMode.isNotBlank()) {
            VelaPreferences().copy(
                network = VelaNetworkPreferences(routingMode = routingMode)
            )
        } else {
            VelaPreferences()
        }
        uiState = uiState.copy(
            token = "",
            isAuthenticated = false,
            isRestoringSession = false,
            email = "",
            name = "",
            emailLinked = false,
            todayUsage = "0.00 GB",
            uptime = "00:00:00",
            download = "0 B/s",
            upload = "0 B/s",
            nodes = emptyList(),
            plans = emptyList(),
            announcements = emptyList(),
            preferences = resetPreferences,
            experience = VelaExperience(),
            vpnPhase = VelaVpnPhase.Disconnected,
            vpnStatusMessage = tr("未连接"),
            speedTestPhase = VelaSpeedTestPhase.Idle,
            speedTestDownloadMbps = 0f,
            speedTestUploadMbps = 0f,
            speedTestLatencyMs = 0f,
            speedTestStage = 0,
            errorMessage = if (removed) null else normalizedReason,
            forcedLogoutMessage = if (removed) {
                normalizedReason ?: tr("您已被踢下线。")
            } else {
                null
            },
            isLoading = false,
        )
    }

    // Falls back to matching a completed billing record's title against plan ids and names.
    private fun completedBillingPlanId(plans: List<VelaPlan>, experience: VelaBillingExperience): String {
        // Completed orders are checked first because they carry a plan id directly; only the first
        // completed order with a non-blank one is used.
        val completedOrder = experience.orders.firstOrNull { order ->
            billingStatusIsCompleted(order.status) && order.planId.isNotBlank()
        }
        if (completedOrder != null) {
            return completedOrder.planId
        }
        // Records only carry a title: it matches a plan when it equals the lowercased id or name
        // or contains the name. Example: title "Pro Monthly" matches plan name "pro"; a plan with
        // blank id and name matches nothing.
        val completedRecord = experience.records.firstOrNull { record ->
            billingStatusIsCompleted(record.status) && plans.any { plan ->
                val title = record.title.trim().lowercase()
                val id = plan.id.trim().lowercase()
                val name = plan.name.trim().lowercase()
                title.isNotBlank() && (
                    (id.isNotBlank() && title == id) ||
                        (name.isNotBlank() && (title == name || title.contains(name)))
                    )
            }
        }
        if (completedRecord != null) {
            val title = completedRecord.title.trim().lowercase()
            // The plans are searched again to return an id; when several fit, the first one in
            // list order wins.
            val planId = plans.firstOrNull { plan ->
                val id = plan.id.trim().lowercase()
                val name = plan.name.trim().lowercase()
                (id.isNotBlank() && title == id) ||
                    (name.isNotBlank() && (title == name || title.contains(name)))
            }
            val inferred = planId ?: return ""
            return inferred.id
        }
        return ""
    }

    /**
     * Every value other than "fixed" (after trimming and lowercasing) is stored as "smart", so "
     * FIXED " stores fixed and an empty value stores smart.
     */
    internal fun cacheNodeSelectionMode(value: String) {
        val normalized = value.trim().lowercase()
        val mode = if (normalized == "fixed") "fixed" else "smart"
        preferences.edit().putString("node_selection_mode_cache", mode).apply()
    }

    /**
     * Only smart and global are cached; any other value, such as direct, leaves the stored mode
     * unchanged.
     */
    private fun cacheRoutingMode(value: String) {
        val normalized = value.trim().lowercase()
        val mode = if (normalized == "smart" || normalized == "global") normalized else return
        preferences.edit().putString("routing_mode_cache", mode).apply()
    }

    private fun cachedNodeSelectionMode(): String {
        val cached = preferences.getString("node_selection_mode_cache", "smart").orEmpty().trim().lowercase()
        return if (cached == "fixed") "fixed" else "smart"
    }

    /**
     * Returns null for an empty or unknown stored value, which callers read as no local override.
     */
    private fun cachedRoutingMode(): String? {
        val cached = preferences.getString("routing_mode_cache", "").orEmpty().trim().lowercase()
        return cached.takeIf { it == "smart" || it == "global" }
    }

    /**
     * Returns the node cached for the stored token under the key velaSelectedNodeCacheKey builds
     * from base URL and token, the key persistSessionBasics also writes; with no stored token
     * there is nothing to restore.
     */
    private fun cachedSelectedNodeId(): String {
        val token = preferences.getString("access_token", "").orEmpty()
        if (token.isBlank()) {
            return ""
        }
        val base = normalizeBaseUrl(
            preferences.getString("api_base_url", "https://vela.example/rocket-api")
                ?: "https://vela.example/rocket-api"
        )
        val nodeId = preferences.getString(velaSelectedNodeCacheKey(base, token), "").orEmpty()
        return nodeId
    }

    // Picks the nodes to try for a connection: an explicitly requested node, the fixed selection,
    // or the nodes of the target node's country, keeping free and paid nodes apart.
    private fun connectionCandidates(
        explicitNodeId: String? = null,
        preferredNodeId: String? = null,
        selectionMode: String = uiState.nodeSelectionMode,
    ): List<VelaNode> {
        // Target priority: the explicit node, then the pending node, then the current selection.
        // Blank ids are skipped.
        val targetNodeId = explicitNodeId?.trim()?.takeIf { it.isNotBlank() }
            ?: preferredNodeId?.trim()?.takeIf { it.isNotBlank() }
            ?: uiState.selectedNodeId
        val targetNode = uiState.nodes.firstOrNull { it.id == targetNodeId }
        // When the target id is not in the node list, a "::free::" marker in the id decides
        // whether free nodes are wanted.
        val wantsFree = if (targetNode != null) isFreeNode(targetNode) else targetNodeId.contains("::free::")
        // Disabled nodes and nodes whose status mentions offline are dropped, without membership
        // only free nodes remain, and all candidates must be on the same free or paid side as the
        // target.
        val eligibleNodes = uiState.nodes
            .filter { !it.disabled && !it.status.lowercase(Locale.ROOT).contains("offline") }
            .filter { uiState.membershipActive || isFreeNode(it) }
            .filter { isFreeNode(it) == wantsFree }
        if (eligibleNodes.isEmpty()) {
            return emptyList()
        }
        // An explicit node gives one candidate or none; nothing else is tried in its place.
        explicitNodeId?.trim()?.takeIf { it.isNotBlank() }?.let { nodeId ->
            return eligibleNodes.firstOrNull { it.id == nodeId }?.let { listOf(it) } ?: emptyList()
        }
        // Fixed mode also tries only the target; an ineligible target yields an empty list, which
        // the connect task reports as a missing node.
        if (selectionMode == "fixed") {
            return eligibleNodes.firstOrNull { it.id == targetNodeId }?.let { listOf(it) } ?: emptyList()
        }
        // Smart mode: nodes are gathered around an anchor, the target when known or else the first
        // eligible node, using the country code and falling back to the country name.
        val anchorNode = targetNode ?: eligibleNodes.first()
        val anchorCountry = anchorNode.countryCode.ifBlank { anchorNode.country }.lowercase(Locale.ROOT)
        val candidates = mutableListOf<VelaNode>()
        // The country entry that lists the anchor, names it as best node or shares its code
        // supplies an ordered list of node ids.
        val country = uiState.nodeCountries.firstOrNull {
            it.nodeIds.contains(anchorNode.id) ||
                it.bestNodeId == anchorNode.id ||
                it.countryCode.equals(anchorNode.countryCode, ignoreCase = true)
        }
        // The country's own order comes first, then any other eligible nodes of the same country.
        // Example: country ids [b, a] and same-country nodes [a, c] give [b, a, c] after
        // distinctBy keeps first occurrences.
        for (nodeId in country?.nodeIds ?: emptyList()) {
            eligibleNodes.firstOrNull { it.id == nodeId }?.let { candidates.add(it) }
        }
        val sameCountryNodes = eligibleNodes.filter {
            val code = it.countryCode.ifBlank { it.country }.lowercase(Locale.ROOT)
            anchorCountry.isNotBlank() && code == anchorCountry
        }
        sameCountryNodes.forEach { candidates.add(it) }
        // When the country data yields nothing, the anchor alone is tried if it is eligible.
        if (candidates.isEmpty() && eligibleNodes.any { it.id == anchorNode.id }) {
            candidates.add(anchorNode)
        }
        return candidates.distinctBy { it.id }
    }

    // Keeps the realtime event websocket open until it closes or fails, then closes it.
    private suspend fun consumeEventStream(baseUrl: String, token: String) {
        // Completes once: with null on a clean close or an expired session, or with the failure.
        // await rethrows a failure, so runEventStream logs it and backs off.
        val closeSignal = CompletableDeferred<Throwable?>()
        val device = currentClientDevice()
        val request = Request.Builder()
            .url(realtimeWebSocketUrl(baseUrl))
            .headers(Headers.Builder().addUnsafeNonAscii("User-Agent", "\u5c0f\u706b\u7bad Android").build())
            .header("Accept-Language", velaEffectiveLanguageTag())
            .header("X-Vela-Client-Platform", "android")
            .header("X-Vela-Device-ID", device.deviceId)
            .header("X-Vela-App-Version", "1.1.1")
            .header("X-Vela-Build", "261128")
            .header("Authorization", "Bearer $token")
            .build()
        val client = VelaControlPlaneNetwork.client(getApplication(), eventWebSocketClient)
        val socket = client.newWebSocket(request, object : WebSocketListener() {
            // OkHttp calls these on its own threads; each callback launches on viewModelScope so
            // state changes run on the main dispatcher.
            override fun onOpen(webSocket: WebSocket, response: Response) {
                viewModelScope.launch {
                    eventWebSocket = webSocket
                    SocketOpenHandler(this@VelaShellViewModel, token, webSocket).execute()
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                viewModelScope.launch {
                    SocketMessageHandler(this@VelaShellViewModel, text, token).execute()
                }
            }

            // Binary frames are decoded as UTF-8 and handled like text frames.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                onMessage(webSocket, bytes.utf8())
            }

            // Answers the server's close with a normal close, which leads to onClosed and a clean
            // end.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (!closeSignal.isCompleted) {
                    closeSignal.complete(null)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // Only the HTTP status of the failed handshake is checked, with an empty message.
                // An expired session resets auth and ends the stream without an error; every other
                // failure completes with the throwable.
                if (response != null && VelaSessionPolicyKt.isVelaSessionExpired("", response.code)) {
                    viewModelScope.launch {
                        SocketFailureAuthReset(this@VelaShellViewModel, token).execute()
                    }
                    if (!closeSignal.isCompleted) {
                        closeSignal.complete(null)
                    }
                } else if (!closeSignal.isCompleted) {
                    closeSignal.complete(t)
                }
            }
        })
        try {
            closeSignal.await()?.let { throw it }
        } finally {
            // Clears the shared reference only while it still points at this socket, so a socket
            // opened by a newer stream is kept.
            withContext(Dispatchers.Main) {
                if (eventWebSocket == socket) {
                    eventWebSocket = null
                }
            }
            socket.close(1000, "closing")
        }
    }

    // Describes this device, creating and storing a device id on first use.
    internal fun currentClientDevice(): VelaClientDevice {
        // The id is created on first use and stored, so later calls and later app starts report
        // the same id until the app's data is cleared.
        val deviceId = (preferences.getString("device_id", "") ?: "").trim().ifEmpty {
            UUID.randomUUID().toString().also {
                preferences.edit().putString("device_id", it).apply()
            }
        }
        // Manufacturer and model are trimmed, blanks dropped and identical values merged. Example:
        // "Google" and "Pixel 8" give "Google Pixel 8"; both blank gives the fixed fallback name.
        val deviceName = listOf(
            (Build.MANUFACTURER ?: "").trim(),
            (Build.MODEL ?: "").trim(),
        ).filter { it.isNotBlank() }.distinct().joinToString(" ").ifBlank { "Rocket Android" }
        return VelaClientDevice(deviceId, deviceName, "Android", tr("\u5f53\u524d\u7f51\u7edc"))
    }

    /**
     * Bodies that do not decode as the envelope, or whose encrypted flag is false, are returned
     * unchanged. Another algorithm, a missing credential or bad Base64 raises an error carrying a
     * user-facing message. The payload must exceed 16 bytes because GCM appends its 128-bit tag to
     * the ciphertext; doFinal checks that tag and throws when it does not match.
     */
    private fun decryptVelaPayloadIfNeeded(rawBody: String, token: String?): String {
        val envelope = runCatching {
            json.decodeFromString(VelaEncryptedPayloadEnvelope.serializer(), rawBody)
        }.getOrNull() ?: return rawBody
        if (!envelope.encrypted) return rawBody
        if (envelope.alg != "AES-256-GCM") {
            error("小火箭服务加密算法不兼容，请更新客户端。")
        }
        val credential = token?.trim().orEmpty()
        if (credential.isBlank()) {
            error("小火箭服务加密响应缺少登录凭证。")
        }
        val nonce = runCatching { Base64.decode(envelope.nonce, Base64.DEFAULT) }.getOrNull()
        val payload = runCatching { Base64.decode(envelope.payload, Base64.DEFAULT) }.getOrNull()
        if (nonce == null || payload == null || payload.size <= 16) {
            error("小火箭服务加密响应格式异常。")
        }
        // The AES key is the SHA-256 digest of the login credential with a fixed prefix.
        val keyBytes = MessageDigest.getInstance("SHA-256")
            .digest("vela-api-payload-v1:$credential".toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The nonce comes from the envelope as sent; the tag length of 128 bits must match the 16
        // bytes required above.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"), GCMParameterSpec(128, nonce))
        return String(cipher.doFinal(payload), Charsets.UTF_8)
    }

    /**
     * Maps the routing preference to the core's clash mode: global and direct pass through, while
     * smart and any other value map to rule.
     */
    private fun desiredClashModeForRoutingMode(routingMode: String): String {
        return when (routingMode.trim().lowercase(Locale.ROOT)) {
            "global" -> "global"
            "direct" -> "direct"
            else -> "rule"
        }
    }

    // The summary class does the work of this function's IO block, so it switches dispatcher itself.
    private suspend fun diagnosticCrashSummary(): String = DiagnosticCrashSummary().summarize()

    private fun endRefresh(key: String) {
        synchronized(activeRefreshKeys) {
            activeRefreshKeys.remove(key)
        }
    }

    /**
     * With showLoading, lowers the loading flag that beginSilentExperienceRefresh raised; without
     * it the state is left alone.
     */
    private fun finishSilentExperienceRefresh(
        showLoading: Boolean,
        wasLoading: Boolean,
    ) {
        if (showLoading) {
            uiState = uiState.copy(isLoading = false)
            return
        }
    }

    /**
     * Hands the settling phase its targets from the server record. When all three parse to zero or
     * less there is nothing to settle to and the gauges reset to idle. When no loop is running,
     * one is started first, because Settling only advances inside that loop.
     */
    private fun finishSpeedTestAnimation(record: VelaSpeedRecord) {
        speedTestTargetDownloadMbps = parseMetricNumber(record.download).coerceAtLeast(0f)
        speedTestTargetUploadMbps = parseMetricNumber(record.upload).coerceAtLeast(0f)
        speedTestTargetLatencyMs = parseMetricNumber(record.latency).coerceAtLeast(0f)

        if (speedTestTargetDownloadMbps <= 0f && speedTestTargetUploadMbps <= 0f && speedTestTargetLatencyMs <= 0f) {
            cancelSpeedTestAnimation(true)
            return
        }
        if (speedTestAnimationJob == null) {
            beginSpeedTestAnimation()
        }
        uiState = uiState.copy(
                speedTestPhase = VelaSpeedTestPhase.Settling,
                speedTestStage = 4,
            )
    }

    /**
     * Minute-precision local time, used as lastSeen of the device entry that
     * normalizedDevicesExperience creates.
     */
    private fun formatLocalTimestamp(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
    }

    /**
     * One decimal with a dot separator; negatives show as zero. Example: 12.345 gives "12.3 Mbps".
     */
    private fun formatProbeMbps(mbps: Float): String {
        return String.format(Locale.US, "%.1f Mbps", mbps.coerceAtLeast(0f))
    }

    /**
     * A blank or unparsable payload still yields an event of fallbackType, so the frame type alone
     * can trigger a refresh. State changes only on the main thread, only while the stream's token
     * is still current and no sign-out is running; unknown types are ignored.
     */
    internal suspend fun handleRealtimeEvent(
        fallbackType: String,
        payload: String,
        token: String,
    ) {
        val trimmedPayload = payload.trim()
        val event = if (trimmedPayload.isBlank()) {
            VelaRealtimeEvent(fallbackType)
        } else {
            runCatching {
                json.decodeFromString(VelaRealtimeEvent.serializer(), trimmedPayload)
            }.getOrElse {
                VelaRealtimeEvent(fallbackType)
            }
        }
        val type = event.type.ifBlank { fallbackType }.trim().lowercase(Locale.ROOT)
        withContext(Dispatchers.Main) {
            if (uiState.token != token || intentionalAuthResetInProgress) return@withContext
            when (type) {
                "support_updated" -> {
                    // Applies a conversation carried in the event at once, then refetches the
                    // chat; the refetch runs even when the event carries none.
                    uiState = uiState.copy(isLoading = false)
                    val conversation = event.conversation
                    if (conversation != null) {
                        uiState = uiState.copy(
                                experience = uiState.experience.copy(
                                    support = uiState.experience.support.copy(conversation = conversation),
                                ),
                            )
                        val diagnosticMessage =
                            "websocket_support_updated platform=Android conversation_id=${conversation.id} messages=${conversation.messages.size}"
                        VelaDiagnosticLogStore.INSTANCE.append(getApplication(), diagnosticMessage)
                    }
                    refreshSupportChat(false)
                }

                "message_updated" -> {
                    refreshMessagesExperience(false, false)
                }

                "membership_updated",
                "bootstrap_updated",
                "order_updated",
                "payment_updated",
                "device_updated",
                -> {
                    // Each of these types triggers one silent bootstrap refresh; beginRefresh
                    // folds bursts of events into a single request.
                    uiState = uiState.copy(isLoading = false)
                    refreshBootstrap(false, false)
                }

                "session_expired",
                "session_revoked",
                "forced_logout",
                "kicked_out",
                "device_revoked",
                -> {
                    // Revocation types end the session with the forced-logout dialog, showing the
                    // server's message or the default text.
                    clearLocalAuthState(event.message.ifBlank { "您已被踢下线。" }, true)
                }
            }
        }
    }

    internal fun handleRequestFailure(throwable: Throwable, fallbackMessage: String) {
        // A payment redirect is not an error: the URL is queued for the screen to open and a hint
        // replaces the inline error.
        if (throwable is VelaExternalUrlException) {
            uiState = uiState.copy(
                    isLoading = false,
                    pendingExternalUrl = throwable.url,
                    errorMessage = tr("已打开支付页面，请完成支付后返回小火箭。"),
                )
            return
        }
        // During an intentional sign-out an expired session clears state quietly; otherwise the
        // dialog explains the sign-out.
        if (throwable is VelaSessionExpiredException) {
            if (intentionalAuthResetInProgress) {
                clearLocalAuthState()
                return
            }
            clearLocalAuthState(throwable.message ?: tr("您已被踢下线。"), true)
            return
        }
        // Any other failure becomes a friendly, translated inline message and ends loading.
        uiState = uiState.copy(
                isLoading = false,
                errorMessage = tr(friendlyVelaError(throwable, fallbackMessage)),
            )
    }

    /**
     * An expired session is handled in every case; other failures show only with reportErrors, and
     * otherwise the loading flag is dropped when this refresh raised it.
     */
    private fun handleSilentExperienceRefreshFailure(
        throwable: Throwable,
        fallbackMessage: String,
        showLoading: Boolean,
        reportErrors: Boolean,
        wasLoading: Boolean,
    ) {
        if (throwable is VelaSessionExpiredException) {
            handleRequestFailure(throwable, fallbackMessage)
            return
        }
        if (reportErrors) {
            handleRequestFailure(throwable, fallbackMessage)
            return
        }
        if (showLoading) {
            uiState = uiState.copy(isLoading = false)
            return
        }
    }

    /**
     * Query and trailing slashes are ignored. Example: "/api/v1/auth/login/?x=1" counts. For these
     * paths an expired-session status is not turned into a forced sign-out.
     */
    private fun isAuthEntryRequestPath(path: String): Boolean {
        val normalizedPath = path.substringBefore("?").trimEnd('/')
        return normalizedPath == "/api/v1/auth/login" ||
            normalizedPath == "/api/v1/auth/register"
    }

    /**
     * The persisted connect time lets a service still running after a process restart count as
     * verified.
     */
    private fun hasConfirmedManagedRuntime(): Boolean {
        return managedConnectionProbeConfirmed ||
            uiState.vpnPhase == VelaVpnPhase.Connected ||
            persistedVpnConnectedAtMillis() != null
    }

    /**
     * The diagnostic entry adds the exception class and at most 180 characters of its message.
     */
    internal fun logVpnError(message: String, throwable: Throwable? = null) {
        if (throwable != null) {
            Log.e("VelaVpn", message, throwable)
        } else {
            Log.e("VelaVpn", message)
        }
        val application: Application = getApplication()
        val entry = if (throwable != null) {
            val simpleName = throwable.javaClass.simpleName
            message + "; error=" + simpleName + ":" + throwable.message.orEmpty().take(180)
        } else {
            message
        }
        VelaDiagnosticLogStore.INSTANCE.append(application, entry)
    }

    internal fun logVpnLifecycle(message: String) {
        Log.i("VelaVpn", message)
        VelaDiagnosticLogStore.INSTANCE.append(getApplication(), message)
    }

    /**
     * Ends the attempt and marks the tunnel verified, which synchronizeVpnRuntime needs before it
     * accepts later Started statuses. The state becomes Connected before the probe starts, because
     * startDashboardSpeedProbeIfNeeded stops instead of starting in any other phase.
     */
    private fun markVpnConnected(message: String = "已连接") {
        val translatedMessage = tr(message)
        managedConnectionAttemptActive = false
        managedConnectionProbeConfirmed = true
        logVpnLifecycle(
            "VPN connected: routing_mode=${uiState.preferences.network.routingMode}, " +
                "selected_node=${uiState.selectedNodeId}, message=$translatedMessage",
        )
        uiState = uiState.copy(
            vpnPhase = VelaVpnPhase.Connected,
            vpnStatusMessage = translatedMessage,
        )
        startRuntimeUptimeClock()
        startDashboardSpeedProbeIfNeeded()
    }

    @Throws(IOException::class)
    internal fun measureDashboardProbeDownload(apiBase: String, token: String): Float {
        val startedAt = System.nanoTime()
        var bytesRead = 0
        val connection = (URL("$apiBase/api/v1/speed/probe/download?size=65536&t=${System.currentTimeMillis()}")
            .openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 2000
            readTimeout = 2000
            useCaches = false
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("User-Agent", "小火箭 Android")
            setRequestProperty("Accept-Language", velaEffectiveLanguageTag())
            setRequestProperty("X-Vela-Client-Platform", "android")
        }
        return try {
            if (connection.responseCode !in 200..299) {
                0f
            } else {
                connection.inputStream.use { stream ->
                    val buffer = ByteArray(8 * 1024)
                    // Reads until end of stream; bytesRead counts what actually arrived, so a
                    // short body lowers the result.
                    while (true) {
                        val read = stream.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        bytesRead += read
                    }
                }
                // Elapsed time covers connect, headers and body. Example: 65,536 bytes in 0.5 s
                // give 1.05 Mbps.
                val elapsedNs = System.nanoTime() - startedAt
                probeMbps(bytesRead, elapsedNs)
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Times a 16 KiB upload with the same timeouts; fixed-length streaming sends the body without
     * buffering it first.
     */
    fun measureDashboardProbeUpload(baseUrl: String, token: String): Float {
        val payload = ByteArray(16384) { 'Z'.code.toByte() }
        val startedAt = System.nanoTime()
        return (URL("$baseUrl/api/v1/speed/probe/upload?t=${System.currentTimeMillis()}").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            connectTimeout = 2_000
            readTimeout = 2_000
            useCaches = false
            doOutput = true
            setFixedLengthStreamingMode(payload.size)
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Content-Type", "application/octet-stream")
            setRequestProperty("User-Agent", "小火箭 Android")
            setRequestProperty("Accept-Language", velaEffectiveLanguageTag())
            setRequestProperty("X-Vela-Client-Platform", "android")
            try {
                outputStream.use { it.write(payload) }
                val ok = responseCode in 200..299
                (if (ok) inputStream else errorStream)?.use { it.readBytes() }
                if (ok) probeMbps(payload.size, System.nanoTime() - startedAt) else 0f
            } finally {
                disconnect()
            }
        }
    }

    /**
     * False for a blank or unparsable value; a date that falls on today in UTC still counts as
     * valid.
     */
    private fun membershipExpiryStillValid(expiry: String): Boolean {
        if (expiry.isBlank()) return false
        return runCatching {
            val today = Instant.now().atZone(ZoneOffset.UTC).toLocalDate()
            val date = Instant.parse(expiry).atZone(ZoneOffset.UTC).toLocalDate()
            !date.isBefore(today)
        }.getOrDefault(false)
    }

    /**
     * Applies a node-telemetry response with the same fallbacks as a bootstrap: the current
     * selection if it is still listed, then the server's, then the first node.
     */
    private fun mergeNodeSnapshot(response: VelaNodesResponse) {
        val snapshot = normalizedNodeSnapshot(response.items, response.countries)
        val nodes = snapshot.first
        val nodeCountries = snapshot.second
        val selected = uiState.selectedNodeId.takeIf { id -> nodes.any { it.id == id } }
            ?: response.selectedNodeId.takeIf { id -> nodes.any { it.id == id } }
            ?: nodes.firstOrNull()?.id.orEmpty()
        uiState = uiState.copy(
            selectedNodeId = selected,
            nodes = nodes,
            nodeCountries = nodeCountries,
            connectivity = response.connectivity ?: uiState.connectivity,
        )
    }

    /**
     * Blank input and text that does not parse as a URL fall back to the default base; a missing
     * scheme is treated as https and trailing slashes are removed before parsing.
     */
    fun normalizeBaseUrl(raw: String): String {
        val value = raw.trim().ifBlank { "https://service.example/rocket-api" }
        val normalized = when {
            value.startsWith("http://") || value.startsWith("https://") -> value
            else -> "https://$value"
        }.trimEnd('/')
        val url = runCatching { URL(normalized) }.getOrNull() ?: return "https://service.example/rocket-api"
        return if (url.host.equals("service.example", ignoreCase = true)) {
            "https://service.example/rocket-api"
        } else {
            "https://service.example/rocket-api"
        }
    }

    /**
     * Blank text and empty lists from the server keep the values already shown, so a response
     * without orders does not empty the list.
     */
    private fun normalizedBillingExperience(experience: VelaBillingExperience): VelaBillingExperience {
        val current = uiState.experience.billing
        return experience.copy(
            totalPaid = experience.totalPaid.ifBlank { current.totalPaid },
            nextRenewal = experience.nextRenewal.ifBlank { current.nextRenewal },
            orders = experience.orders.ifEmpty { current.orders },
            records = experience.records.ifEmpty { current.records },
        )
    }

    /**
     * Fills gaps in the devices section from local knowledge: the plan's device limit, this device
     * when the list is empty, and a capacity text.
     */
    private fun normalizedDevicesExperience(experience: VelaDevicesExperience): VelaDevicesExperience {
        val current = currentClientDevice()
        val activePlanId = uiState.activePlanId.ifBlank { completedBillingPlanId(uiState.plans, uiState.experience.billing) }
        // The limit is the larger of the server's limit and the active plan's device count; the
        // plan id falls back to completed billing.
        val limit = max(experience.limit, uiState.plans.firstOrNull { it.id == activePlanId }?.devices ?: 0)
        // An empty list shows this device alone, marked current and stamped with the local time.
        val items = experience.items.ifEmpty {
            listOf(
                VelaDeviceEntry(
                    id = current.deviceId,
                    name = current.deviceName,
                    platform = current.devicePlatform,
                    location = current.deviceLocation,
                    lastSeen = formatLocalTimestamp(),
                    current = true,
                ),
            )
        }
        // used is never below the number of listed devices.
        val used = max(experience.used, items.size)
        val effectiveLimit = max(experience.limit, limit)
        // Example: 2 used with a limit of 3 gives "2 / 3 台设备"; with no limit and no plan a "no
        // plan" text is shown, with a plan but no limit the text stays empty.
        val capacity = experience.capacity.ifBlank {
            when {
                effectiveLimit > 0 -> "$used / $effectiveLimit 台设备"
                activePlanId.isBlank() -> "未购买套餐"
                else -> ""
            }
        }
        return experience.copy(capacity = capacity, used = used, limit = effectiveLimit, items = items)
    }

    private fun normalizedInviteExperience(experience: VelaInviteExperience): VelaInviteExperience {
        val current = uiState.experience.invite
        val link = experience.link.trim()
        // A missing code is read from the invite link's query, trying the parameter names in
        // order; a link that fails to parse gives no code.
        val code = experience.code.ifBlank {
            if (link.isBlank()) "" else runCatching {
                val uri = Uri.parse(link)
                listOf("code", "invite_code", "inviteCode", "ref", "referral")
                    .asSequence()
                    .mapNotNull { name -> uri.getQueryParameter(name)?.trim()?.takeIf { it.isNotEmpty() } }
                    .firstOrNull()
            }.getOrNull().orEmpty()
        }
        // Server summary first, then a count of invite records, then the summary already shown.
        val rewardSummary = when {
            experience.rewardSummary.isNotBlank() -> experience.rewardSummary
            experience.records.isNotEmpty() -> "已成功邀请 ${experience.records.size} 人"
            current.rewardSummary.isNotBlank() -> current.rewardSummary
            else -> ""
        }
        // Rules fall back to the current rules, then to two built-in lines.
        val rules = experience.rules.ifEmpty {
            current.rules.ifEmpty {
                listOf(
                    "好友注册时填写你的邀请码，并在首单支付成功后自动返还套餐时长。",
                    "奖励到账后会同步更新到套餐期限与账单记录。",
                )
            }
        }
        return experience.copy(
            code = code.ifBlank { current.code },
            link = experience.link.ifBlank { current.link },
            rewardSummary = rewardSummary,
            rules = rules,
        )
    }

    /**
     * Builds the membership fields from the user data, filling gaps from plans and billing.
     */
    private fun normalizedMembershipState(
        activePlanId: String,
        activePlanName: String,
        planExpiresAt: String,
        membershipActive: Boolean,
        membershipLabel: String,
        planType: String,
        plans: List<VelaPlan>,
        billing: VelaBillingExperience,
    ): VelaMembershipSnapshot {
        val normalizedPlanId = activePlanId.ifBlank { completedBillingPlanId(plans, billing) }
        // A blank expiry falls back to billing's next renewal; both pass through
        // normalizedMembershipExpiryText.
        val normalizedExpiry = planExpiresAt.normalizedMembershipExpiryText().ifBlank {
            billing.nextRenewal.normalizedMembershipExpiryText()
        }
        // Any single source is enough to count as a member: the server flag, an expiry on or after
        // today, or an active order for the plan.
        val normalizedActive = membershipActive || membershipExpiryStillValid(normalizedExpiry) || billingImpliesActiveMembership(billing, normalizedPlanId)
        return VelaMembershipSnapshot(
            activePlanId = normalizedPlanId,
            activePlanName = activePlanName.trim(),
            planExpiresAt = normalizedExpiry,
            membershipActive = normalizedActive,
            membershipLabel = membershipLabel.trim(),
            planType = planType.trim(),
        )
    }

    /**
     * Without server messages, announcements are shown as read system messages.
     */
    private fun normalizedMessagesExperience(experience: VelaMessagesExperience): VelaMessagesExperience {
        val items = experience.items.ifEmpty {
            uiState.announcements.map { item ->
                VelaMessageItem(
                    id = item.id,
                    category = "系统",
                    title = item.title,
                    body = item.body,
                    createdAt = item.created,
                    read = true,
                )
            }
        }
        // Without server categories, they are the distinct non-blank categories of the items, in
        // order of first use.
        return experience.copy(
            categories = experience.categories.ifEmpty {
                items.mapNotNull { it.category.trim().takeIf { category -> category.isNotEmpty() } }.distinct()
            },
            items = items,
        )
    }

    /**
     * Empty node lists keep the current nodes, then built-in defaults; countries without data are
     * built one per node.
     */
    private fun normalizedNodeSnapshot(
        nodes: List<VelaNode>,
        nodeCountries: List<VelaNodeCountry>,
    ): Pair<List<VelaNode>, List<VelaNodeCountry>> {
        val normalizedNodes = nodes.ifEmpty { uiState.nodes.ifEmpty { defaultVelaNodes() } }
        val normalizedCountries = nodeCountries.ifEmpty {
            normalizedNodes.map(VelaNodeCountry::fromNode)
        }
        return normalizedNodes to normalizedCountries
    }

    /**
     * Plans with neither id nor name are dropped; an empty result keeps the current plans, then
     * the defaults.
     */
    private fun normalizedPlans(plans: List<VelaPlan>): List<VelaPlan> =
        plans
            .filter { it.id.isNotBlank() || it.name.isNotBlank() }
            .ifEmpty { uiState.plans.ifEmpty { defaultVelaPlans() } }

    /**
     * Fetches a bootstrap and applies it only when the token is unchanged and non-blank. A failure
     * takes one of three paths: an expired session signs out, surfaceErrors shows the error,
     * otherwise the cached snapshot is restored. endsRestore decides whether the silent path may
     * clear isRestoringSession; restorePersistedSession keeps it set on its first try.
     */
    private suspend fun performBootstrapRefresh(
        clearError: Boolean,
        surfaceErrors: Boolean,
        endsRestore: Boolean = true,
        handleExpiredSession: Boolean = true,
    ) {
        val wasLoading = uiState.isLoading
        // The token is captured before the request, so a sign-out or account switch during the
        // request drops the result.
        val currentToken = uiState.token
        if (clearError) {
            uiState = uiState.copy(
                    errorMessage = null,
                )
        }
        val result = runCatching {
            withContext(Dispatchers.IO) {
                request(
                    url = "${normalizeBaseUrl(uiState.apiBaseUrl)}/api/v1/bootstrap",
                    method = "GET",
                    token = currentToken,
                )
            }
        }
        val response = result.getOrNull()
        // Only apply the snapshot if the session did not change while the request was running.
        if (response != null && uiState.token == currentToken && currentToken.isNotBlank()) {
            // The stored cache is the body request returned, after any decryption, so
            // restoreCachedBootstrapIfAvailable can decode it without the key.
            val parsed = json.decodeFromString(VelaBootstrapResponse.serializer(), response)
            applyBootstrapSnapshot(parsed, clearError, wasLoading)
            preferences.edit().putString("bootstrap_cache", response).apply()
            // Node telemetry is fetched after every successful bootstrap.
            refreshNodeTelemetry()
        }
        result.exceptionOrNull()?.let { error ->
            if (error is VelaSessionExpiredException) {
                // handleExpiredSession false comes from refreshBootstrap with
                // forceLogoutOnSessionExpired off: state is cleared quietly and the expired
                // session is shown as a wrong-credentials message.
                if (handleExpiredSession) {
                    handleRequestFailure(
                        error,
                        "同步小火箭数据失败，请稍后再试。",
                    )
                } else {
                    clearLocalAuthState()
                    uiState = uiState.copy(
                            isLoading = false,
                            errorMessage = tr("用户名或密码错误"),
                        )
                }
            } else if (surfaceErrors) {
                // Showing the error also ends the restoring state, so the screen does not stay on
                // a restore placeholder.
                uiState = uiState.copy(
                        isRestoringSession = false,
                    )
                handleRequestFailure(
                    error,
                    "同步小火箭数据失败，请稍后再试。",
                )
            } else if (
                !restoreCachedBootstrapIfAvailable(
                    clearError,
                    wasLoading,
                    currentToken,
                )
            ) {
                // No cached snapshot was restored; isRestoringSession is cleared only when
                // endsRestore is set.
                uiState = when {
                        clearError -> uiState.copy(
                            isLoading = false,
                            isRestoringSession = if (endsRestore) false else uiState.isRestoringSession,
                        )

                        endsRestore -> uiState.copy(isRestoringSession = false)
                        else -> uiState
                    }
            }
        }
    }

    /**
     * Does nothing without a token; otherwise stores base URL, token, email and the selected node
     * under the token's cache key.
     */
    internal fun persistSessionBasics() {
        if (uiState.token.isBlank()) {
            return
        }
        preferences.edit()
            .putString("api_base_url", uiState.apiBaseUrl)
            .putString("access_token", uiState.token)
            .putString("email", uiState.email)
            .putString(
                velaSelectedNodeCacheKey(uiState.apiBaseUrl, uiState.token),
                uiState.selectedNodeId,
            )
            .apply()
    }

    private fun persistedVpnConnectedAtMillis(): Long? {
        // 0 is the default for a missing key, so any positive value means a connection was
        // recorded and not yet cleared.
        return preferences.getLong("vpn_connected_at", 0L).takeIf { it > 0L }
    }

    /**
     * Runs on the IO dispatcher and reads token, base URL and routing mode once at the start. An
     * unknown node fails before any request.
     */
    private suspend fun prepareManagedProfileForNode(nodeId: String): Profile? = withContext(Dispatchers.IO) {
        val token = uiState.token
        val baseUrl = normalizeBaseUrl(uiState.apiBaseUrl)
        val node = uiState.nodes.firstOrNull { it.id == nodeId }
        if (node == null) {
            error("节点不存在，请刷新线路后重试。")
        }
        val encodedNodeId = URLEncoder.encode(nodeId, Charsets.UTF_8.name())
        val encodedRoutingMode = URLEncoder.encode(uiState.preferences.network.routingMode, Charsets.UTF_8.name())
        // Sanitized for the cache key only. Example: "Smart Mode" becomes "smart-mode", and blank
        // becomes "smart".
        val normalizedRoutingMode = uiState.preferences.network.routingMode
            .trim()
            .lowercase()
            .ifBlank { "smart" }
            .replace(Regex("[^a-z0-9_-]"), "-")
        val configDir = File(getApplication<Application>().filesDir, "configs").apply { mkdirs() }
        // The cache file name is derived from everything that affects the generated config.
        val configKey = MessageDigest.getInstance("SHA-256")
            .digest("$baseUrl|$token|$nodeId|$normalizedRoutingMode|${node.outbound}".toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
            .take(24)
        // The key is the first 12 digest bytes as 24 hex characters, so each node, mode and token
        // has its own cached config file.
        val configFile = File(configDir, "vela-managed-$configKey.json")
        val remoteJson = try {
            request(
                url = "$baseUrl/api/v1/config/singbox?platform=android&routing_mode=$encodedRoutingMode&node_id=$encodedNodeId",
                method = "GET",
                token = token,
            )
        } catch (error: Throwable) {
            // Cancellation is rethrown at once and never triggers the cached fallback.
            if (error is CancellationException) {
                throw error
            }
            // A failure caused by this job being cancelled stops here instead of using the cache.
            coroutineContext.ensureActive()
            // Fall back to a cached config no older than one day when the failure is retryable.
            val fallback = if (shouldRetryRequest("GET", error = error) && configFile.isFile && configFile.length() > 0L) {
                // Age must fall within 0..86,400,000 ms; a modification time in the future gives a
                // negative age and is rejected.
                val ageMillis = System.currentTimeMillis() - configFile.lastModified()
                if (ageMillis in 0L..86_400_000L) configFile else null
            } else {
                null
            }
            if (fallback == null) {
                throw error
            }
            logVpnLifecycle(
                "VPN remote config fetch failed, using cached config: node_id=$nodeId" +
                    ", routing_mode=$normalizedRoutingMode" +
                    ", file=${fallback.name}"
            )
            fallback.readText(Charsets.UTF_8)
        }
        // A cancellation during the fetch or cache read stops before the profile is installed.
        coroutineContext.ensureActive()
        // The config was fetched for the old token, so a changed session abandons it as a
        // cancellation, not as an error.
        if (uiState.token != token) {
            throw CancellationException("Session changed during config fetch")
        }
        // Rejects a config that velaConfigMatchesNode says does not belong to the chosen node, so
        // a mismatched server answer is not installed.
        if (!velaConfigMatchesNode(remoteJson, nodeId)) {
            error("线路配置与所选节点不一致，请刷新线路后重试。")
        }
        // The remote config is normalized, bundled rule sets are prepared into it, and the result
        // is installed as the managed profile; the profile is the result of this function.
        val remoteJsonWithLocalRules = normalizeManagedRemoteConfig(remoteJson)
        val preparedJson = VelaBundledRuleSets.prepare(getApplication(), remoteJsonWithLocalRules)
        logManagedConfigSummary(preparedJson)
        val newProfile = installVelaManagedProfile("小火箭 · 自动配置", configFile, preparedJson)
        logVpnLifecycle("VPN managed profile ready: node_id=$nodeId")
        newProfile
    }

    // One line for the lifecycle log: how large the prepared config is and how many outbounds it has.
    private fun logManagedConfigSummary(configJson: String) {
        val outbounds = runCatching { JSONObject(configJson).optJSONArray("outbounds")?.length() ?: 0 }.getOrDefault(0)
        logVpnLifecycle("VPN managed config prepared: outbounds=$outbounds, bytes=${configJson.length}")
    }

    // Bodies of the TCP and UDP reachability probes used by fastestReachableNode.
    internal suspend fun probeTcpNodeAndReport(node: VelaNode, channel: Channel<VelaNode?>, timeoutMs: Int) =
        TcpPingJob(node, channel, timeoutMs).execute()

    internal suspend fun probeUdpEndpoint(endpoint: VelaTcpEndpoint, timeoutMs: Int, fallbackCandidate: VelaNode): VelaNode? =
        UdpReadyCheck(endpoint, timeoutMs, fallbackCandidate).execute()

    /**
     * Runs the two browser checks together and waits for both before launching the RTT and
     * throughput probes, so these two groups do not overlap. Probes turned off in settings return
     * null and are marked unchecked.
     */
    private suspend fun probeConnectivityDiagnostics(
        settings: VelaConnectivitySettings,
    ): VelaConnectivityDiagnostics = coroutineScope {
        val browserChecks = listOf(
            async(Dispatchers.IO) { browserConnectivityCheck("人工智能", VelaAiTestEndpoint, settings.dnsPort) },
            async(Dispatchers.IO) { browserConnectivityCheck("哔哩哔哩", VelaBilibiliTestEndpoint, settings.dnsPort) },
        ).awaitAll().associateBy { it.label }

        val rttCheck = if (settings.latencyEnabled) {
            async(Dispatchers.IO) {
                httpsProbe(URL(normalizeBaseUrl(uiState.apiBaseUrl)), 2500, settings.dnsPort)
            }
        } else {
            null
        }
        val downloadMbps = if (settings.downloadEnabled) {
            async(Dispatchers.IO) { measureThroughputMbps(true, settings.dnsPort) }
        } else {
            null
        }
        val uploadMbps = if (settings.uploadEnabled) {
            async(Dispatchers.IO) { measureThroughputMbps(false, settings.dnsPort) }
        } else {
            null
        }

        VelaConnectivityDiagnostics(
            rttMs = rttCheck?.await(),
            downloadMbps = downloadMbps?.await(),
            uploadMbps = uploadMbps?.await(),
            latencyChecked = settings.latencyEnabled,
            downloadChecked = settings.downloadEnabled,
            uploadChecked = settings.uploadEnabled,
            browserChecks = browserChecks,
        )
    }

    // Converts a byte count transferred over the given nanoseconds into megabits per second.
    private fun probeMbps(bytes: Int, elapsedNanos: Long): Float {
        // Needs bytes and more than 1 ms, otherwise 0. Example: 16,384 bytes in 0.1 s give 1.31
        // Mbps.
        if (bytes > 0 && elapsedNanos > 1_000_000L) {
            val mbps = (bytes * 8.0 / (elapsedNanos / 1E9) / 1E6).toFloat()
            if (mbps < 0f) {
                return 0f
            }
            return mbps
        }
        return 0f
    }

    /**
     * A GET that does not follow redirects, so a 3xx counts as reachable. Timeouts are clamped to
     * 1..15 s: 500 becomes 1000 and 20000 becomes 15000.
     */
    internal fun probeUrl(
        url: String,
        timeoutMillis: Int
    ): VelaConnectivityProbeResult {
        val startedAt = SystemClock.elapsedRealtime()
        var connection: HttpURLConnection? = null
        var status = ""
        val result = runCatching {
            val opened = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                instanceFollowRedirects = false
                connectTimeout = timeoutMillis.coerceIn(1000, 15000)
                readTimeout = timeoutMillis.coerceIn(1000, 15000)
                setRequestProperty("Cache-Control", "no-cache")
                setRequestProperty("User-Agent", "小火箭 Android Connectivity Probe")
            }
            connection = opened
            val responseCode = opened.responseCode
            // A status of 0 or less is logged as empty.
            status = responseCode.takeIf { it > 0 }?.toString() ?: ""
            responseCode in 200..399 || responseCode == 204
        }
        var errorText = ""
        var dnsFailure = false
        val error = result.exceptionOrNull()
        if (error != null) {
            errorText = error.javaClass.simpleName + ":" + (error.message ?: "")
            // Look through the first few causes for a failed host lookup.
            @Suppress("UNCHECKED_CAST")
            dnsFailure = generateSequence(error, VelaErrorMapperLambda(0) as (Throwable) -> Throwable?)
                .take(8)
                .any { it is UnknownHostException }
        }
        val success = result.getOrDefault(false)
        // Disconnects after both success and failure.
        connection?.disconnect()
        val durationMillis = SystemClock.elapsedRealtime() - startedAt
        logVpnLifecycle(
            "VPN probe url finished: url=$url, success=$success, status=$status, error=$errorText, duration_ms=$durationMillis"
        )
        return VelaConnectivityProbeResult(success, dnsFailure)
    }

    /**
     * Returns null when the provider gives no cursor, no display-name column or no row.
     */
    private fun queryDisplayName(contentResolver: ContentResolver, uri: Uri): String? {
        return contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
    }

    private fun realtimeWebSocketUrl(baseUrl: String): String {
        val normalizedBase = normalizeBaseUrl(baseUrl)
        val suffix = normalizedBase.substringAfter("://")
        return when {
            normalizedBase.startsWith("https://", ignoreCase = true) -> {
                "wss://$suffix/api/v1/ws"
            }

            normalizedBase.startsWith("http://", ignoreCase = true) -> {
                "ws://$suffix/api/v1/ws"
            }

            else -> {
                "$normalizedBase/api/v1/ws"
            }
        }
    }

    /**
     * Fetches node telemetry in the background under its own refresh key. Only an expired session
     * is acted on; other errors are dropped and the nodes stay as they were.
     */
    private fun refreshNodeTelemetry() {
        if (uiState.token.isBlank()) return
        if (!beginRefresh("nodeTelemetry")) return

        viewModelScope.launch {
            try {
                val result = runCatching {
                    withContext(Dispatchers.IO) { loadNodeTelemetry() }
                }
                result.getOrNull()?.let { response ->
                    mergeNodeSnapshot(response)
                }
                result.exceptionOrNull()?.let { error ->
                    if (error is VelaSessionExpiredException) {
                        clearLocalAuthState(error.message ?: "您已被踢下线。", true)
                    }
                }
            } finally {
                endRefresh("nodeTelemetry")
            }
        }
    }

    /**
     * Checks pending orders with the server, then refreshes the bootstrap so paid orders update
     * membership. With no pending orders the poller is stopped. The "payment_confirm" key keeps
     * two checks from overlapping.
     */
    private suspend fun refreshPendingPaymentStatusIfNeeded() {
        val token = uiState.token.trim()
        if (!uiState.isAuthenticated || token.isBlank()) return
        val pendingOrders = uiState.experience.billing.orders.filter { order ->
            order.id.isNotBlank() && order.status.equals("pending", ignoreCase = true)
        }
        if (pendingOrders.isEmpty()) {
            pendingOrderPollingJob?.cancel()
            pendingOrderPollingJob = null
            return
        }
        if (!beginRefresh("payment_confirm")) return
        try {
            withContext(Dispatchers.IO) {
                refreshPendingPaymentStatus(pendingOrders, token)
            }
            refreshBootstrap(false, false)
        } finally {
            endRefresh("payment_confirm")
        }
    }

    /**
     * Blocking HTTP call returning the response body, decrypted when needed; callers run it on the
     * IO dispatcher. It writes diagnostic lines for the request, the response and each failure,
     * maps error statuses to exceptions and retries a GET without body at most once.
     */
    fun request(url: String, method: String, body: String? = null, token: String? = null, timeoutMillis: Int = 12_000): String {
        val normalizedMethod = method.uppercase(Locale.ROOT)
        // Path plus query, used in log lines and for the auth checks; a URL that does not parse is
        // used whole.
        val pathForLog = runCatching {
            val parsed = URL(url)
            buildString {
                append(parsed.path)
                if (!parsed.query.isNullOrBlank()) append("?").append(parsed.query)
            }
        }.getOrElse { url }
        val isAuthEntryRequest = isAuthEntryRequestPath(pathForLog)
        VelaDiagnosticLogStore.INSTANCE.append(
            getApplication(),
            "api_request method=$normalizedMethod path=$pathForLog",
        )
        // Only a GET without body gets a second attempt; every other method is sent exactly once.
        val maxAttempts = if (normalizedMethod == "GET" && body == null) 2 else 1
        var lastError: Throwable? = null
        repeat(maxAttempts) { attempt ->
            var connection: HttpURLConnection? = null
            try {
                connection = VelaControlPlaneNetwork.open(getApplication(), URL(url))
                connection.apply {
                    requestMethod = normalizedMethod
                    connectTimeout = 12_000
                    readTimeout = timeoutMillis
                    instanceFollowRedirects = false
                    useCaches = false
                    setRequestProperty("Accept", "application/json")
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("User-Agent", "小火箭 Android")
                    setRequestProperty("Accept-Language", velaEffectiveLanguageTag())
                    setRequestProperty("X-App-Brand", "rocket")
                    setRequestProperty("X-Vela-Client-Platform", "android")
                    setRequestProperty("X-Vela-App-Version", "1.1.1")
                    setRequestProperty("X-Vela-Build", "261128")
                    // Authorized requests also ask for an encrypted response, which
                    // decryptVelaPayloadIfNeeded opens with the same token.
                    if (!token.isNullOrBlank()) {
                        setRequestProperty("Authorization", "Bearer $token")
                        setRequestProperty("X-Vela-Encrypted", "1")
                    }
                    if (body != null) {
                        doOutput = true
                        OutputStreamWriter(outputStream).use { it.write(body) }
                    }
                }
                val code = connection.responseCode
                // Error bodies are read from the error stream so the server's message can be
                // shown; a missing stream reads as empty text.
                val text = (if (code in 200..299) connection.inputStream else connection.errorStream)
                    ?.let { BufferedReader(InputStreamReader(it)) }
                    ?.use(BufferedReader::readText)
                    .orEmpty()
                VelaDiagnosticLogStore.INSTANCE.append(
                    getApplication(),
                    "api_response method=$normalizedMethod path=$pathForLog status=$code bytes=${text.length}",
                )
                if (code in 200..299) {
                    return decryptVelaPayloadIfNeeded(text, token)
                }
                // A retryable status skips to the next attempt after a short wait. Example: a 503
                // on the first GET waits 350 ms and tries once more.
                if (attempt + 1 < maxAttempts && shouldRetryRequest(normalizedMethod, statusCode = code)) {
                    Thread.sleep(retryDelayMillis(attempt))
                    return@repeat
                }
                val errorPayload = runCatching { json.decodeFromString<VelaErrorPayload>(text) }.getOrNull()
                val rawMessage = errorPayload?.error ?: text
                VelaDiagnosticLogStore.INSTANCE.append(
                    getApplication(),
                    "api_error method=$normalizedMethod path=$pathForLog status=$code message=${rawMessage.take(180)}",
                )
                val message = errorPayload?.error ?: text
                // A 419 carrying a URL is a payment redirect, turned into VelaExternalUrlException
                // for handleRequestFailure.
                if (code == 419) {
                    val externalUrl = message.externalUrlFromError()
                    if (externalUrl.isNotBlank()) throw VelaExternalUrlException(externalUrl)
                }
                // On the login path, 400, 401 and 403 all mean wrong credentials.
                if (
                    pathForLog.startsWith("/api/v1/auth/login") &&
                    code in intArrayOf(400, 401, 403)
                ) {
                    throw IllegalStateException("用户名或密码错误")
                }
                // Session expiry is not checked on login and register, so a failed sign-in does
                // not look like a kick-out.
                if (!isAuthEntryRequest && VelaSessionPolicyKt.isVelaSessionExpired(
                        message,
                        code,
                    )
                ) {
                    throw VelaSessionExpiredException("您已被踢下线。")
                }
                throw IllegalStateException(friendlyVelaMessage(message, code))
            } catch (error: Throwable) {
                // The exceptions thrown above land here too; they are not retryable, so they are
                // rethrown after passing through VelaControlPlaneNetwork.failure.
                lastError = VelaControlPlaneNetwork.failure(connection, error)
                val attemptNumber = attempt + 1
                VelaDiagnosticLogStore.INSTANCE.append(
                    getApplication(),
                    "api_transport_error method=$normalizedMethod path=$pathForLog attempt=$attemptNumber error=${error.javaClass.simpleName}:${error.message.orEmpty().take(180)}",
                )
                // Transport failures of a GET get the same single retry as retryable statuses.
                if (attemptNumber < maxAttempts && shouldRetryRequest(normalizedMethod, error = error)) {
                    Thread.sleep(retryDelayMillis(attempt))
                } else {
                    throw lastError as Throwable
                }
            } finally {
                connection?.disconnect()
            }
        }
        throw lastError ?: IllegalStateException("小火箭服务响应异常，请稍后重试。")
    }

    /**
     * Sends one file as a multipart upload without retries; the body is the file's bytes between
     * the boundary lines. Errors are mapped like request's, except that login and register get no
     * special case and the response is not decrypted.
     */
    fun requestMultipart(url: String, uri: Uri, resolver: ContentResolver, token: String? = null): String? {
        val boundary = "Boundary-${UUID.randomUUID()}"
        var text = ""
        var failure: Throwable? = null
        (VelaControlPlaneNetwork.open(getApplication(), URL(url))).apply {
            requestMethod = "POST"
            connectTimeout = 12_000
            readTimeout = 12_000
            instanceFollowRedirects = false
            useCaches = false
            doOutput = true
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            setRequestProperty("User-Agent", "小火箭 Android")
            setRequestProperty("Accept-Language", velaEffectiveLanguageTag())
            if (!token.isNullOrBlank()) {
                setRequestProperty("Authorization", "Bearer $token")
            }
            // The provider's display name and type are used when known, otherwise fixed fallbacks.
            val fileName = queryDisplayName(resolver, uri) ?: "support-upload"
            val mimeType = resolver.getType(uri) ?: "application/octet-stream"
            DataOutputStream(outputStream).use { dataOutput ->
                dataOutput.writeBytes("--$boundary\r\n")
                dataOutput.write("Content-Disposition: form-data; name=\"file\"; filename=\"$fileName\"\r\n".toByteArray(Charsets.UTF_8))
                dataOutput.writeBytes("Content-Type: $mimeType\r\n\r\n")
                // A null input stream stops the upload with a user-facing error.
                resolver.openInputStream(uri)?.use { inputStream ->
                    inputStream.copyTo(dataOutput)
                } ?: throw IllegalStateException("图片或视频读取失败，请重新选择。")
                dataOutput.writeBytes("\r\n--$boundary--\r\n")
                dataOutput.flush()
            }
            val statusCode = responseCode
            val stream = if (statusCode in 200..299) inputStream else errorStream
            text = stream?.let { BufferedReader(InputStreamReader(it)) }?.use(BufferedReader::readText).orEmpty()
            if (statusCode in 200..299) {
                return@apply
            }
            val message = runCatching { json.decodeFromString<VelaErrorPayload>(text).error }
                .getOrNull()
                ?: text
            // As in request, a 419 with a URL becomes a payment redirect, and that check comes
            // first.
            if (statusCode == 419) {
                val externalUrl = message.externalUrlFromError()
                if (externalUrl.isNotBlank()) failure = VelaExternalUrlException(externalUrl)
            }
            if (failure != null) return@apply
            if (VelaSessionPolicyKt.isVelaSessionExpired(
                    message,
                    statusCode,
                )
            ) {
                failure = VelaSessionExpiredException("您已被踢下线。")
            } else {
                failure = IllegalStateException(friendlyVelaMessage(message, statusCode))
            }
        }
        // Failures are stored inside the apply block and thrown after it returns.
        val error = failure
        if (error != null) throw error
        return text
    }

    /**
     * An explicit time wins, then the stored connect time, else a time worked back from the uptime
     * text.
     */
    private fun resolveVpnConnectedAtMillis(connectedAtMs: Long? = null): Long {
        val provided = connectedAtMs?.takeIf { it > 0L }
        if (provided != null) return provided
        persistedVpnConnectedAtMillis()?.let { return it }
        return System.currentTimeMillis() - velaRuntimeFallbackSeconds(uiState.uptime) * 1000L
    }

    /**
     * Returns true only when a cached snapshot was applied for the same token. A cache that fails
     * to decode is deleted. After applying, a live refresh is scheduled.
     */
    private fun restoreCachedBootstrapIfAvailable(
        clearError: Boolean,
        wasLoading: Boolean,
        expectedToken: String,
    ): Boolean {
        val rawCache = preferences.getString("bootstrap_cache", "").orEmpty().trim()
        if (
            rawCache.isBlank() ||
            uiState.token != expectedToken ||
            expectedToken.isBlank()
        ) {
            return false
        }

        val cached = runCatching { json.decodeFromString<VelaBootstrapResponse>(rawCache) }
            .onFailure { preferences.edit().remove("bootstrap_cache").apply() }
            .getOrNull()
            ?: return false
        // Checked again after decoding, so a sign-out in between does not bring the old account
        // back.
        if (uiState.token != expectedToken) return false
        applyBootstrapSnapshot(cached, clearError, wasLoading)
        // The cached snapshot is shown first, then replaced by a live refresh 1.2 s later, which
        // reports its failure rather than restoring the cache again.
        if (uiState.token.isNotBlank()) {
            viewModelScope.launch {
                delay(1_200)
                refreshBootstrap(false, true)
            }
        }
        return true
    }

    private fun restorePersistedSession() {
        viewModelScope.launch {
            // Up to two bootstrap attempts; only the last one ends the restoring state.
            repeat(2) { i ->
                performBootstrapRefresh(false, false, i == 1)
                // The loop stops as soon as restoring has ended or the token is gone. Example: a
                // failed first try waits 800 ms, and the second try ends the restore either way.
                if (!uiState.isRestoringSession || uiState.token.isBlank()) return@launch
                delay((i + 1) * 800L)
            }
        }
    }

    /**
     * Attempt 0 waits 350 ms, attempt 1 would wait 700 ms.
     */
    private fun retryDelayMillis(i: Int): Long = (350L * (i + 1))

    /**
     * Keeps exactly 30 samples, newest last, padding with zeros in front. Example: 5 old samples
     * plus the new one give 24 zeros followed by 6 values.
     */
    private fun rollingProbeHistory(history: List<Float>, mbps: Float): List<Float> {
        val capped = mbps.coerceAtLeast(0f)
        val tail = history.takeLast(29)
        val next = tail + capped
        if (next.size >= 30) return next
        return (List(30 - next.size) { 0f } + next)
    }

    /** When connected: download + upload probe. */
    private suspend fun runDashboardSpeedProbeSample() {
        val baseUrl = normalizeBaseUrl(uiState.apiBaseUrl)
        val token = uiState.token
        if (uiState.vpnPhase != VelaVpnPhase.Connected || token.isBlank()) return
        // Download and upload probes run in parallel and the sample waits for both.
        val (down, up) =
            coroutineScope {
                val download = async(Dispatchers.IO) { runDashboardDownloadProbe(baseUrl, token) }
                val upload = async(Dispatchers.IO) { runDashboardUploadProbe(baseUrl, token) }
                download.await() to upload.await()
            }
        // Checked again because a disconnect during the probes resets the gauges, and late results
        // must not overwrite that.
        if (uiState.vpnPhase != VelaVpnPhase.Connected) return
        uiState = uiState.copy(
                download = formatProbeMbps(down),
                upload = formatProbeMbps(up),
                dashboardProbeDownloadMbps = down,
                dashboardProbeUploadMbps = up,
                dashboardProbeDownloadHistoryMbps = rollingProbeHistory(uiState.dashboardProbeDownloadHistoryMbps, down),
                dashboardProbeUploadHistoryMbps = rollingProbeHistory(uiState.dashboardProbeUploadHistoryMbps, up),
            )
    }

    // Keeps the event stream open while the session token stays the same, reconnecting
    // with a doubling delay capped at one minute.
    private suspend fun runEventStream(baseUrl: String, token: String) {
        var backoffMs = 1000L
        try {
            while (coroutineContext.isActive) {
                // Checked before every connect, so a stream for an old token ends instead of
                // reconnecting.
                if (uiState.token != token) break
                // A clean close resets the backoff, but the loop still waits before reconnecting.
                runCatching { consumeEventStream(baseUrl, token) }
                    .onSuccess { backoffMs = 1000L }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        VelaDiagnosticLogStore.INSTANCE.append(
                            getApplication<Application>(),
                            "websocket_error platform=Android error=" + error.javaClass.simpleName + ":" +
                                (error.message ?: "").take(180),
                        )
                        // After a failure the shell catches up on events it may have missed by
                        // polling payments and refreshing the bootstrap.
                        withContext(Dispatchers.Main) {
                            uiState = uiState.copy(false)
                            refreshPendingPaymentStatusIfNeeded()
                            refreshBootstrap(false, false)
                        }
                    }
                if (uiState.token != token) break
                delay(backoffMs)
                // Failure waits grow 1, 2, 4, ... 32 s, then stay at 60 s.
                backoffMs = (backoffMs * 2).coerceAtMost(60000L)
            }
        } finally {
            // Clears the job and token only while they still belong to this stream.
            withContext(Dispatchers.Main) {
                if (eventStreamToken == token) {
                    eventStreamJob = null
                    eventStreamToken = ""
                }
            }
        }
    }

    /**
     * Does nothing when node and mode are already current. Otherwise the server is told first, so
     * a failed request throws and leaves the local selection, mode cache and stored node
     * unchanged.
     */
    internal suspend fun selectNodeBlocking(nodeId: String, mode: String) {
        val normalizedMode = if (mode.trim().lowercase(Locale.ROOT) == "fixed") "fixed" else "smart"
        if (uiState.selectedNodeId == nodeId && uiState.nodeSelectionMode == normalizedMode) {
            return
        }
        withContext(Dispatchers.IO) {
            request(
                "${normalizeBaseUrl(uiState.apiBaseUrl)}/api/v1/nodes/select",
                "POST",
                json.encodeToString(VelaNodeSelectionRequest.serializer(), VelaNodeSelectionRequest(nodeId)),
                uiState.token,
            )
        }
        cacheNodeSelectionMode(normalizedMode)
        uiState = uiState.copy(selectedNodeId = nodeId, nodeSelectionMode = normalizedMode)
        persistSessionBasics()
    }

    /**
     * Gatekeeper for node changes: without a token, with a blank id, or while disconnecting it
     * does nothing, and a paid node without membership shows the membership notice. Otherwise an
     * earlier selection job is cancelled and replaced.
     */
    private fun selectNodeInternal(
        nodeId: String,
        mode: String,
        reconnectVpn: Boolean,
        onSelected: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null,
        onReconnect: (() -> Unit)? = null,
        onFinished: (() -> Unit)? = null,
    ) {
        if (uiState.token.isBlank()) return
        val normalizedNodeId = nodeId.trim()
        if (normalizedNodeId.isBlank()) return
        val node = uiState.nodes.firstOrNull { it.id == normalizedNodeId }
        // Only a node known to be paid is blocked; an id missing from the list is sent to the
        // server unchanged.
        if (!uiState.membershipActive && node != null && !isFreeNode(node)) {
            requireMembership()
            return
        }
        val normalizedMode = if (mode.trim().lowercase(Locale.ROOT) != "fixed") "smart" else "fixed"
        if (uiState.vpnPhase == VelaVpnPhase.Disconnecting) return
        vpnNodeSelectionJob?.cancel()
        vpnNodeSelectionJob = viewModelScope.launch {
            // onReconnect runs before the request, so the caller can start its reconnect while the
            // selection is saved.
            if (reconnectVpn) onReconnect?.invoke()
            try {
                selectNodeBlocking(normalizedNodeId, normalizedMode)
                onSelected?.invoke()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleRequestFailure(e, "切换节点失败，请稍后再试。")
                onFailed?.invoke()
            } finally {
                onFinished?.invoke()
            }
        }
    }

    /**
     * Looks up the display text for a key in the app's current language.
     */
    internal fun tr(key: String): String =
        VelaI18n.text(appContext, key)

    // Replaces the numbered placeholders %1, %2, ... with the given values.
    private fun trFormat(key: String, vararg values: Any): String {
        var value = tr(key)
        // Example: a text "%1 of %2" with values 3 and 5 becomes "3 of 5".
        values.forEachIndexed { index, item ->
            value = value.replace("%${index + 1}", item.toString())
        }
        return value
    }

    /**
     * Only GET is retried: on 408, 429 and the listed 5xx statuses, or on socket, lookup, connect,
     * route and interrupted-I/O errors.
     */
    private fun shouldRetryRequest(method: String, statusCode: Int? = null, error: Throwable? = null): Boolean {
        if (method != "GET") return false
        if (statusCode in setOf(408, 429, 500, 502, 503, 504)) return true
        return error is SocketTimeoutException ||
            error is UnknownHostException ||
            error is ConnectException ||
            error is NoRouteToHostException ||
            error is SocketException ||
            error is InterruptedIOException
    }

    /**
     * Runs probes only while connected, signed in and in the foreground. Outside Connected the
     * gauges are also reset; in the background the running loop is left for
     * DashboardSpeedCollector to handle.
     */
    internal fun startDashboardSpeedProbeIfNeeded() {
        if (uiState.vpnPhase != VelaVpnPhase.Connected || uiState.token.isBlank() || !AppLifecycleObserver.isForeground.value) {
            if (uiState.vpnPhase != VelaVpnPhase.Connected) {
                stopDashboardSpeedProbe(resetGauge = true)
            }
            return
        }
        // One probe loop at a time.
        if (dashboardSpeedProbeJob?.isActive == true) return

        dashboardSpeedProbeJob = viewModelScope.launch {
            // A new sample starts one second after the previous one finishes, so slow probes
            // stretch the interval.
            while (isActive) {
                runDashboardSpeedProbeSample()
                delay(1_000)
            }
        }
    }

    /**
     * Without resetGauge the last figures stay on screen.
     */
    internal fun stopDashboardSpeedProbe(resetGauge: Boolean) {
        dashboardSpeedProbeJob?.cancel()
        dashboardSpeedProbeJob = null
        if (!resetGauge) return
        uiState = uiState.copy(
            upload = "0 B/s",
            download = "0 B/s",
            dashboardProbeUploadMbps = 0f,
            dashboardProbeDownloadMbps = 0f,
            dashboardProbeUploadHistoryMbps = List(30) { 0f },
            dashboardProbeDownloadHistoryMbps = List(30) { 0f },
        )
    }

    /**
     * Keeps exactly one stream for the current token: none when signed out, the running one when
     * it matches, otherwise a fresh one.
     */
    private fun startEventStreamIfNeeded() {
        val token = uiState.token.trim()
        if (!uiState.isAuthenticated || token.isBlank()) {
            stopEventStream()
            return
        }
        if (eventStreamJob?.isActive == true && eventStreamToken == token) return

        stopEventStream()
        val baseUrl = normalizeBaseUrl(uiState.apiBaseUrl)
        eventStreamToken = token
        // The stream runs on the IO dispatcher and switches to the main thread for state changes.
        eventStreamJob = viewModelScope.launch(Dispatchers.IO) {
            runEventStream(baseUrl, token)
        }
    }

    /**
     * WebSocket.cancel drops the connection at once without a close handshake.
     */
    private fun stopEventStream() {
        eventStreamJob?.cancel()
        eventStreamJob = null
        eventWebSocket?.cancel()
        eventWebSocket = null
        eventStreamToken = ""
    }

    /**
     * Turns a wall-clock connect time into an elapsedRealtime base, so the uptime display does not
     * jump when the wall clock changes. Example: connected 90 s ago with elapsedRealtime at
     * 500,000 ms gives a base of 410,000 and uptime 90 s.
     */
    private fun startRuntimeUptimeClock(connectedAtMillis: Long? = null) {
        val connectedAt = resolveVpnConnectedAtMillis(connectedAtMillis)
        val wallClockAgeMillis = (System.currentTimeMillis() - connectedAt).coerceAtLeast(0)
        val baseElapsedRealtime = (SystemClock.elapsedRealtime() - wallClockAgeMillis).coerceAtLeast(0)
        // Only the first connect time is stored; later calls keep it, so uptime counts from the
        // first connect.
        if (persistedVpnConnectedAtMillis() == null) {
            preferences.edit().putLong("vpn_connected_at", connectedAt).apply()
        }
        updateRuntimeUptime(baseElapsedRealtime)
        // The same base with a live job means nothing changes, so the clock is not restarted.
        if (runtimeConnectedSinceElapsedMs == baseElapsedRealtime && runtimeUptimeJob?.isActive == true) return
        runtimeUptimeJob?.cancel()
        runtimeConnectedSinceElapsedMs = baseElapsedRealtime
        runtimeUptimeJob = viewModelScope.launch {
            while (true) {
                delay(1_000)
                updateRuntimeUptime(baseElapsedRealtime)
            }
        }
    }

    /**
     * Without resetUi the uptime text stays; clearing the stored connect time follows resetUi
     * unless given explicitly.
     */
    internal fun stopRuntimeUptimeClock(resetUi: Boolean, clearStoredTimestamp: Boolean = resetUi) {
        runtimeUptimeJob?.cancel()
        runtimeUptimeJob = null
        runtimeConnectedSinceElapsedMs = null
        if (resetUi) {
            stopDashboardSpeedProbe(resetGauge = true)
        }
        if (clearStoredTimestamp) {
            preferences.edit().remove("vpn_connected_at").apply()
        }
        if (resetUi && uiState.uptime != "00:00:00") {
            uiState = uiState.copy(uptime = "00:00:00")
        }
    }

    /**
     * Example: 3,725 s since the base are passed to velaRuntimeUptimeText for display.
     */
    private fun updateRuntimeUptime(baseElapsedRealtime: Long) {
        val elapsedSeconds = (SystemClock.elapsedRealtime() - baseElapsedRealtime).coerceAtLeast(0) / 1000L
        uiState = uiState.copy(uptime = velaRuntimeUptimeText(elapsedSeconds))
    }

    /**
     * Polls while signed in and any order is pending; a running poller is kept, otherwise a new
     * one starts.
     */
    private fun syncPendingOrderPolling(orders: List<VelaOrder>) {
        if (!uiState.isAuthenticated || uiState.token.isBlank() || orders.isEmpty() || orders.none { it.status.equals("pending", ignoreCase = true) }) {
            pendingOrderPollingJob?.cancel()
            pendingOrderPollingJob = null
            return
        }
        if (pendingOrderPollingJob?.isActive == true) return
        pendingOrderPollingJob = viewModelScope.launch {
            var attempts = 0
            while (isActive) {
                refreshPendingPaymentStatusIfNeeded()
                attempts += 1
                // The first 12 checks run a second apart, later ones every 5 s, until no pending
                // orders remain.
                delay(if (attempts <= 12) 1_000L else 5_000L)
            }
        }
    }

    /**
     * Applies the mode on the IO dispatcher through a standalone command client; a failure is
     * logged and not shown.
     */
    private fun synchronizeManagedClashMode() {
        val routingMode = uiState.preferences.network.routingMode
        val desiredMode = desiredClashModeForRoutingMode(routingMode)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                Libbox.newStandaloneCommandClient().setClashMode(desiredMode)
            }.onFailure {
                Log.w("Vela", "Failed to apply clash mode $desiredMode for routing mode $routingMode: ${it.message}")
            }
        }
    }

    // Checks the condition on the main thread every 200 ms until it holds or the timeout runs out.
    private suspend fun waitForServiceState(condition: () -> Boolean, timeoutMs: Long): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            val ready = withContext(Dispatchers.Main) {
                condition()
            }
            if (ready) return true
            delay(200)
        }
        // One last check after the deadline, so a state reached in the final wait still counts.
        return withContext(Dispatchers.Main) {
            condition()
        }
    }

    /**
     * Cancels a payment order on the server. Polling stops first so it does not race the cancel;
     * on success the order is marked locally, then billing and the bootstrap are refreshed.
     */
    fun cancelOrder(orderId: String) {
        if (uiState.token.isBlank()) return
        viewModelScope.launch {
            uiState = uiState.copy(
                isLoading = true,
                errorMessage = null,
            )
            pendingOrderPollingJob?.cancel()
            pendingOrderPollingJob = null
            runCatching {
                withContext(Dispatchers.IO) {
                    CancelOrderCall(this@VelaShellViewModel, orderId)()
                }
            }.onSuccess {
                applyCancelledOrderLocally(orderId)
                uiState = uiState.copy(
                    isLoading = false,
                    errorMessage = tr("订单已取消。"),
                )
                refreshBillingExperience(false, false)
                refreshBootstrap(false, false)
            }.onFailure { error ->
                handleRequestFailure(error, "取消订单失败，请稍后再试。")
            }
        }
    }

    /**
     * Changing the password ends the session on this device; the success text is shown as the
     * inline message.
     */
    fun changePassword(currentPassword: String, newPassword: String) {
        if (uiState.token.isBlank()) return
        viewModelScope.launch {
            uiState = uiState.copy(
                isLoading = true,
                errorMessage = null,
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    ChangePasswordCall(
                        this@VelaShellViewModel, currentPassword = currentPassword,
                        newPassword = newPassword,
                    )()
                }
            }.onSuccess {
                clearLocalAuthState("密码已更新，请重新登录。")
            }.onFailure { error ->
                handleRequestFailure(error, "修改密码失败，请稍后重试。")
            }
        }
    }

    /**
     * Claims the daily trial and applies the returned membership and trial status right away,
     * before a bootstrap refresh.
     */
    fun claimDailyTrial() {
        val token = uiState.token.trim()
        if (token.isBlank()) return
        viewModelScope.launch {
            uiState = uiState.copy(
                errorMessage = null,
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    ClaimDailyTrialCall(this@VelaShellViewModel, token)()
                }
            }.onSuccess { response ->
                val currentUser = response.user
                val status = response.effectiveStatus()
                uiState = uiState.copy(
                    activePlanId = currentUser.activePlanId.trim(),
                    activePlanName = currentUser.activePlanName.trim(),
                    planExpiresAt = currentUser.planExpiresAt.trim(),
                    membershipActive = currentUser.membershipActive,
                    membershipLabel = currentUser.membershipLabel.trim(),
                    planType = currentUser.planType.trim(),
                    trialEnabled = status.enabled,
                    trialDurationMinutes = status.durationMinutes,
                    trialCanClaim = status.canClaim,
                    trialPaidMember = status.paidMember,
                    trialClaimedToday = status.claimedToday,
                    trialClaimDate = status.claimDate,
                    trialNextResetAt = status.nextResetAt,
                    errorMessage = tr("体验会员已领取。"),
                )
                refreshBootstrap(false, false)
            }.onFailure { error ->
                val inline = friendlyVelaError(error, "领取失败，请稍后再试。")
                // An "already claimed" answer, matched on its text, updates the trial flags
                // instead of showing a failure.
                if (inline.contains("已领取") || inline.contains("already", ignoreCase = true)) {
                    uiState = uiState.copy(
                        isLoading = false,
                        trialCanClaim = false,
                        trialClaimedToday = true,
                        errorMessage = tr("您今天已领取，请明天再来。"),
                    )
                } else {
                    handleRequestFailure(error, "领取失败，请稍后再试。")
                }
            }
        }
    }

    fun clearInlineError() {
        if (uiState.errorMessage != null) {
            uiState = uiState.copy(errorMessage = null)
        }
    }

    /**
     * Drops the bootstrap cache and the diagnostic log and resets the help step; the session
     * itself stays.
     */
    fun clearLocalCache() {
        preferences.edit().remove("bootstrap_cache").apply()
        VelaDiagnosticLogStore.INSTANCE.clear(getApplication())
        uiState = uiState.copy(
            preferences = uiState.preferences.copy(
                help = uiState.preferences.help.copy(accessStepIndex = 0),
            ),
            errorMessage = tr("缓存已清理。"),
        )
    }

    /**
     * Called after the screen has opened the queued payment URL.
     */
    fun consumePendingExternalUrl() {
        if (uiState.pendingExternalUrl.isNullOrBlank()) {
            return
        }

        uiState = uiState.copy(
            pendingExternalUrl = null,
        )
    }

    /**
     * Entry point for a connect request. It is ignored while a disconnect runs and when no token
     * exists. A connect without an explicit or backend-selected node is also ignored while another
     * attempt is running; any other request replaces the running attempt.
     */
    fun connectWithConnectivityGate(
        isServiceStopped: () -> Boolean,
        startService: () -> Unit,
        isServiceRunning: () -> Boolean,
        stopService: () -> Unit,
        explicitNodeId: String?,
        isBackendNodeSelected: Boolean,
        pendingNodeId: String?,
        pendingNodeMode: String?,
    ) {
        val shouldRefreshNodeFromBackend =
            !isBackendNodeSelected && explicitNodeId.isNullOrBlank()
        if (uiState.vpnPhase == VelaVpnPhase.Disconnecting || vpnDisconnectJob?.isActive == true) {
            return
        }
        if (shouldRefreshNodeFromBackend && vpnConnectJob?.isActive == true) {
            return
        }

        if (uiState.token.isBlank()) {
            uiState = uiState.copy(errorMessage = tr("请先登录，再启动 VPN 连接。"))
            return
        }

        // The previous attempt is cancelled and handed to the new one.
        val previousConnectJob = vpnConnectJob
        previousConnectJob?.cancel()
        vpnConnectJob = viewModelScope.launch {
            connectWithConnectivityGateTask(previousConnectJob, pendingNodeMode, this@VelaShellViewModel, explicitNodeId, pendingNodeId, stopService, startService, isServiceRunning, isServiceStopped)
        }
    }

    // Picks the fastest reachable candidate, installs its managed profile, starts the service and
    // verifies the tunnel. A failed candidate is stopped and the next one is tried; one network
    // recovery (VelaConnectionRecoveryBudget) retries the same node after the physical network
    // returns. The parameters carry, in order of the call above: the pending selection mode, the
    // explicitly requested node and the pending node id.
    private suspend fun connectWithConnectivityGateTask(
        previousConnectJob: Job?,
        pendingNodeMode: String?,
        viewModel: VelaShellViewModel,
        explicitNodeId: String?,
        pendingNodeId: String?,
        stopService: () -> Unit,
        startService: () -> Unit,
        isServiceRunning: () -> Boolean,
        isServiceStopped: () -> Boolean,
    ) {
        // Waits until the cancelled attempt has finished cleaning up before this one changes
        // state.
        previousConnectJob?.join()
        // The pending mode wins; otherwise the current selection mode applies.
        val mode = pendingNodeMode ?: uiState.nodeSelectionMode
        val attemptedNodeIds = mutableSetOf<String>()
        val recoveryBudget = VelaConnectionRecoveryBudget()
        managedConnectionAttemptActive = true
        managedConnectionProbeConfirmed = false
        vpnConnectTimedOut = false
        uiState = uiState.copy(vpnPhase = VelaVpnPhase.Connecting, vpnStatusMessage = tr("连接中"), errorMessage = null)
        logVpnLifecycle("VPN connect requested: mode=$mode, explicit_node=${explicitNodeId.orEmpty()}, pending_node=${pendingNodeId.orEmpty()}")
        val attempt = coroutineContext.job
        // The guard runs outside this job and receives it, so it can cancel the attempt and stop
        // the service; it is cancelled in the finally block.
        val timeoutGuard = viewModelScope.launch { ConnectionTimeoutGuard(viewModel, attempt, stopService)() }
        try {
            while (true) {
                // Candidates are rebuilt on every round, so node changes between rounds are seen.
                val candidates = connectionCandidates(explicitNodeId, pendingNodeId, mode)
                if (candidates.isEmpty()) error(tr("节点不存在，请刷新线路后重试。"))
                // Nodes already tried are excluded; when no candidate answers the probes, the
                // attempt fails as a network failure.
                val node = fastestReachableNode(candidates, attemptedNodeIds)?.node ?: throw VelaProbeNetworkFailure()
                attemptedNodeIds += node.id
                try {
                    // The node is saved on the server before its profile is fetched, so both agree
                    // on the node.
                    selectNodeBlocking(node.id, mode)
                    prepareManagedProfileForNode(node.id)
                    // A running service is stopped first so the new profile is loaded on start.
                    if (!isServiceStopped()) {
                        ConnectivityGateStop(stopService)()
                        waitForServiceState(isServiceStopped, 8_000L)
                    }
                    ConnectivityGateStart(startService)()
                    // No running service within 20 s fails the round, with the service's last
                    // error when it has one.
                    if (!waitForServiceState(isServiceRunning, 20_000L)) throw VPNService.lastError?.let(::IllegalStateException) ?: VelaProbeNetworkFailure()
                    VelaControlPlaneNetwork.awaitVpnNetwork(getApplication())
                    uiState = uiState.copy(vpnPhase = VelaVpnPhase.Verifying)
                    // The tunnel counts as connected only after the connectivity probes pass;
                    // until then the phase shows Verifying.
                    if (!probeConnectivity(uiState.connectivity)) throw VelaProbeNetworkFailure()
                    markVpnConnected()
                    synchronizeManagedClashMode()
                    return
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    logVpnError("VPN connect attempt failed: node_id=${node.id}", error)
                    ConnectivityGateStopAfterFailure(stopService)()
                    waitForServiceState(isServiceStopped, 8_000L)
                    // When the recovery budget accepts the error, the round waits for the network
                    // and the same node may be tried again.
                    if (recoveryBudget.claim(error)) {
                        VelaControlPlaneNetwork.awaitAfterVpnStop(getApplication())
                        attemptedNodeIds -= node.id
                    } else if (candidates.all { it.id in attemptedNodeIds }) {
                        // The attempt fails only after every candidate of this round has been
                        // tried; otherwise the loop picks the next node.
                        throw error
                    }
                }
            }
        } catch (error: CancellationException) {
            // A user stop, the timeout guard or a newer attempt owns the state from here.
            throw error
        } catch (error: Exception) {
            // A failure leaves Failed with a message; synchronizeVpnRuntime keeps that state
            // against late service callbacks.
            managedConnectionAttemptActive = false
            managedConnectionProbeConfirmed = false
            stopRuntimeUptimeClock(true)
            uiState = uiState.copy(
                vpnPhase = VelaVpnPhase.Failed,
                vpnStatusMessage = tr("连接失败"),
                errorMessage = tr(friendlyVelaError(error, "连接失败")),
            )
        } finally {
            timeoutGuard.cancel()
        }
    }

    /**
     * Only a successful delete clears the session; a failure leaves the user signed in and shows
     * the error.
     */
    fun deleteAccount() {
        if (uiState.token.isBlank()) {
            return
        }

        viewModelScope.launch {
            uiState =
                uiState.copy(
                    isLoading = true,
                    errorMessage = null,
                )

            val deleteResult = runCatching {
                withContext(Dispatchers.IO) {
                    DeleteAccountRequest(this@VelaShellViewModel).execute()
                }
            }

            if (deleteResult.isSuccess) {
                clearLocalAuthState()
            }

            deleteResult.exceptionOrNull()?.let { exception ->
                handleRequestFailure(exception, "注销账户失败，请稍后重试。")
            }
        }
    }

    /**
     * Stops the tunnel on user request. The connect and selection jobs are cancelled first and
     * their flags cleared, so late service callbacks are not taken as part of an attempt.
     */
    fun disconnectVpn(
        isServiceStopped: () -> Boolean,
        stopService: () -> Unit,
    ) {
        if (uiState.vpnPhase == VelaVpnPhase.Disconnecting) {
            return
        }

        logVpnLifecycle("VPN connection cancellation requested by user")
        val connectJob = vpnConnectJob
        val nodeSelectionJob = vpnNodeSelectionJob
        connectJob?.cancel()
        nodeSelectionJob?.cancel()
        managedConnectionAttemptActive = false
        managedConnectionProbeConfirmed = false
        vpnConnectTimedOut = true

        uiState =
            uiState.copy(
                isLoading = false,
                vpnPhase = VelaVpnPhase.Disconnecting,
                vpnStatusMessage = tr("正在停止连接..."),
                errorMessage = null,
            )

        vpnDisconnectJob = viewModelScope.launch {
            // Stops the clock but keeps the uptime text and stored time until the stop is
            // confirmed.
            stopRuntimeUptimeClock(false, false)
            withContext(Dispatchers.Main) {
                stopService()
            }

            // The stop is sent again after the cancelled jobs have finished, in case one of them
            // started the service in the meantime.
            connectJob?.join()
            nodeSelectionJob?.join()
            withContext(Dispatchers.Main) {
                stopService()
            }

            // A service still running after 8 s leaves the phase Failed with a retry message.
            val stopped = waitForServiceState(isServiceStopped, 8_000L)
            if (stopped) {
                markVpnDisconnected()
            } else {
                uiState =
                    uiState.copy(
                        vpnPhase = VelaVpnPhase.Failed,
                        errorMessage = tr("停止连接失败，请重试。"),
                    )
            }
        }
    }

    fun dismissForcedLogoutDialog() {
        if (uiState.forcedLogoutMessage == null) {
            return
        }
        uiState = uiState.copy(forcedLogoutMessage = null)
    }

    fun dismissPaidNodeMembership() {
        uiState =
            uiState.copy(
                paidNodeNoticeVisible = false,
            )
    }

    /**
     * Marks messages read on screen first, then on the server, then reloads the list; an empty id
     * list marks all of them.
     */
    fun markMessagesRead(messageIds: List<String>) {
        if (uiState.token.isBlank()) {
            return
        }
        viewModelScope.launch {
            uiState = uiState.copy(
                    isLoading = true,
                    errorMessage = null,
                )
            // An empty id set marks every message as read.
            val normalizedIds = messageIds.map { it.trim() }.filter { it.isNotEmpty() }.toSet()
            uiState = uiState.copy(
                    experience =
                        uiState.experience.copy(
                            messages =
                                uiState.experience.messages.copy(
                                    items =
                                        uiState.experience.messages.items.map { item ->
                                            if (normalizedIds.isEmpty() || normalizedIds.contains(item.id)) {
                                                item.copy(read = true)
                                            } else {
                                                item
                                            }
                                        },
                                ).let(::normalizedMessagesExperience),
                        ),
                )
            // The reload runs only when the post succeeds; either failure goes through
            // handleRequestFailure.
            val requestResult =
                runCatching {
                    withContext(Dispatchers.IO) {
                        postMessagesRead(messageIds)
                    }
                }.fold(
                    onSuccess = { _ ->
                        runCatching {
                            withContext(Dispatchers.IO) {
                                fetchMessages()
                            }
                        }
                    },
                    onFailure = { error ->
                        Result.failure(error)
                    },
                )
            requestResult.exceptionOrNull()?.let { error ->
                handleRequestFailure(error, "同步消息状态失败，请稍后重试。")
            }
            requestResult.getOrNull()?.let { syncedExperience ->
                uiState = uiState.copy(
                        isLoading = false,
                        experience =
                            uiState.experience.copy(
                                messages = normalizedMessagesExperience(syncedExperience),
                            ),
                    )
            }
        }
    }

    /**
     * Ends any attempt, stops the clock, clears the stored connect time and resets the gauges on
     * every call; the state is rewritten only when phase or message differ.
     */
    fun markVpnDisconnected(message: String = "未连接") {
        val nextMessage = tr(message)
        managedConnectionAttemptActive = false
        managedConnectionProbeConfirmed = false
        logVpnLifecycle("VPN disconnected: message=$nextMessage")
        stopRuntimeUptimeClock(resetUi = true)
        stopDashboardSpeedProbe(resetGauge = true)
        if (uiState.vpnPhase == VelaVpnPhase.Disconnected && uiState.vpnStatusMessage == nextMessage) {
            return
        }
        uiState = uiState.copy(
                vpnPhase = VelaVpnPhase.Disconnected,
                vpnStatusMessage = nextMessage,
            )
    }

    /**
     * Closing the client releases its threads and idle connections when the view model is
     * destroyed.
     */
    override fun onCleared() {
        stopEventStream()
        stopDashboardSpeedProbe(resetGauge = false)
        // Release the WebSocket client's threads and idle connections.
        (eventWebSocketClient.dispatcher.executorService as ThreadPoolExecutor).shutdown()
        eventWebSocketClient.connectionPool.evictAll()
        super.onCleared()
    }

    /**
     * Asks the server to recheck payments; runs once at a time for the signed-in token.
     */
    fun recheckPayments() {
        if (paymentRecheckJob?.isActive == true || uiState.isRecheckingPayments) {
            return
        }
        val token = uiState.token.trim()
        if (!uiState.isAuthenticated || token.isBlank()) {
            return
        }
        uiState = uiState.copy(
                isRecheckingPayments = true,
                errorMessage = null,
            )
        paymentRecheckJob =
            viewModelScope.launch {
                try {
                    val response =
                        withContext(Dispatchers.IO) {
                            recheckPaymentsResponse(token)
                        }
                    // A token change during the request drops the result and any message.
                    if (uiState.token != token) {
                        return@launch
                    }
                    if (!response.ok) {
                        throw IllegalStateException(response.message)
                    }
                    // The bootstrap runs in this coroutine, so its membership update lands before
                    // the message is shown.
                    performBootstrapRefresh(
                        false,
                        false,
                    )
                    if (uiState.token == token) {
                        uiState = uiState.copy(
                                errorMessage = tr(response.message),
                            )
                    }
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    if (uiState.token == token) {
                        handleRequestFailure(error, "查单失败，请稍后重试。")
                    }
                } finally {
                    if (uiState.token == token) {
                        uiState = uiState.copy(
                                isRecheckingPayments = false,
                            )
                    }
                }
            }
    }

    /**
     * Reloads billing, then recomputes membership from the new orders, which can flip the member
     * flag without a bootstrap.
     */
    fun refreshBillingExperience(showLoading: Boolean, surfaceErrors: Boolean) {
        if (uiState.token.isBlank()) return
        if (!beginRefresh("billing")) return
        viewModelScope.launch {
            try {
                val wasLoading = beginSilentExperienceRefresh(showLoading)
                runCatching { withContext(Dispatchers.IO) { loadBillingExperience() } }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, wasLoading)
                    val normalizedExperience = normalizedBillingExperience(experience)
                    // Plans stay as they are, with defaults when none are known.
                    val normalizedPlans = uiState.plans.ifEmpty { defaultVelaPlans() }
                    val membershipState = normalizedMembershipState(
                        activePlanId = uiState.activePlanId,
                        activePlanName = uiState.activePlanName,
                        planExpiresAt = uiState.planExpiresAt,
                        membershipActive = uiState.membershipActive,
                        membershipLabel = uiState.membershipLabel,
                        planType = uiState.planType,
                        plans = normalizedPlans,
                        billing = normalizedExperience
                    )
                    uiState = uiState.copy(
                        plans = normalizedPlans,
                        activePlanId = membershipState.activePlanId,
                        activePlanName = membershipState.activePlanName,
                        planExpiresAt = membershipState.planExpiresAt,
                        membershipActive = membershipState.membershipActive,
                        membershipLabel = membershipState.membershipLabel,
                        planType = membershipState.planType,
                        experience = uiState.experience.copy(
                            billing = normalizedExperience
                        )
                    )
                    syncPendingOrderPolling(normalizedExperience.orders)
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步账单数据失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        wasLoading
                    )
                }
            } finally {
                endRefresh("billing")
            }
        }
    }

    /**
     * Starts a bootstrap under the "bootstrap" key. Without a token it stops polling and clears
     * loading; a bootstrap already running ends here, clearing loading when showLoading asked for
     * it.
     */
    fun refreshBootstrap(
        showLoading: Boolean = false,
        surfaceErrors: Boolean = false,
        forceLogoutOnSessionExpired: Boolean = true
    ) {
        if (uiState.token.isBlank()) {
            pendingOrderPollingJob?.cancel()
            pendingOrderPollingJob = null
            uiState = uiState.copy(
                isLoading = false
            )
            return
        }
        if (!beginRefresh("bootstrap")) {
            if (showLoading) {
                uiState = uiState.copy(
                    isLoading = false
                )
            }
            return
        }
        viewModelScope.launch {
            try {
                // The third flag keeps its default value.
                performBootstrapRefresh(
                    showLoading,
                    surfaceErrors,
                    handleExpiredSession = forceLogoutOnSessionExpired
                )
            } finally {
                endRefresh("bootstrap")
            }
        }
    }

    /**
     * Reloads the devices section and normalizes it against local knowledge.
     */
    fun refreshDevicesExperience(showLoading: Boolean = false, surfaceErrors: Boolean = false) {
        if (uiState.token.isBlank()) return
        if (!beginRefresh("devices")) return
        viewModelScope.launch {
            try {
                val wasLoading = beginSilentExperienceRefresh(showLoading)
                runCatching { withContext(Dispatchers.IO) { loadDevicesExperience() } }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, wasLoading)
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(
                            devices = normalizedDevicesExperience(experience)
                        )
                    )
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步设备列表失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        wasLoading
                    )
                }
            } finally {
                endRefresh("devices")
            }
        }
    }

    /**
     * Reloads the invite section; gaps are filled from what is already shown.
     */
    fun refreshInviteExperience(showLoading: Boolean = false, surfaceErrors: Boolean = false) {
        if (uiState.token.isBlank()) return
        if (!beginRefresh("invite")) return
        viewModelScope.launch {
            try {
                val wasLoading = beginSilentExperienceRefresh(showLoading)
                runCatching { withContext(Dispatchers.IO) { loadInviteExperience() } }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, wasLoading)
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(
                            invite = normalizedInviteExperience(experience)
                        )
                    )
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步邀请信息失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        wasLoading
                    )
                }
            } finally {
                endRefresh("invite")
            }
        }
    }

    /**
     * Reloads the message center; announcements fill in when it is empty.
     */
    fun refreshMessagesExperience(showLoading: Boolean = false, surfaceErrors: Boolean = false) {
        if (uiState.token.isBlank() || !beginRefresh("messages")) return
        viewModelScope.launch {
            try {
                val wasLoading = beginSilentExperienceRefresh(showLoading)
                runCatching {
                    withContext(Dispatchers.IO) { loadMessagesExperience() }
                }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, wasLoading)
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(
                            messages = normalizedMessagesExperience(experience),
                        ),
                    )
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步消息中心失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        wasLoading,
                    )
                }
            } finally {
                endRefresh("messages")
            }
        }
    }

    fun refreshProfileExperience(showLoading: Boolean, surfaceErrors: Boolean) {
        // Only the billing section follows the caller's loading flag; the rest refresh silently.
        refreshBillingExperience(showLoading, surfaceErrors)
        refreshDevicesExperience(surfaceErrors = surfaceErrors)
        refreshInviteExperience(surfaceErrors = surfaceErrors)
        refreshMessagesExperience(surfaceErrors = surfaceErrors)
        refreshSpeedExperience(surfaceErrors = surfaceErrors)
    }

    /**
     * Reloads speed history and averages as sent, without normalizing.
     */
    fun refreshSpeedExperience(showLoading: Boolean = false, surfaceErrors: Boolean = false) {
        if (uiState.token.isBlank() || !beginRefresh("speed")) return
        viewModelScope.launch {
            try {
                val wasLoading = beginSilentExperienceRefresh(showLoading)
                runCatching {
                    withContext(Dispatchers.IO) { loadSpeedExperience() }
                }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, wasLoading)
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(speed = experience),
                    )
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步测速数据失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        wasLoading,
                    )
                }
            } finally {
                endRefresh("speed")
            }
        }
    }

    /**
     * onFinished runs once on every path, including when the refresh is skipped.
     */
    fun refreshSupportChat(surfaceErrors: Boolean = false, onFinished: () -> Unit = {}) {
        if (uiState.token.isBlank() || !beginRefresh("support")) {
            onFinished()
            return
        }
        viewModelScope.launch {
            try {
                runCatching {
                    withContext(Dispatchers.IO) { loadSupportChat() }
                }.onSuccess { experience ->
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(support = experience),
                    )
                }.onFailure { error ->
                    // An expired session is always reported so that it can be handled, even when errors are silent.
                    if (surfaceErrors || error is VelaSessionExpiredException) {
                        handleRequestFailure(error, "同步在线客服会话失败，请稍后重试。")
                    }
                }
            } finally {
                endRefresh("support")
                onFinished()
            }
        }
    }

    /**
     * The screen shows the membership notice until dismissPaidNodeMembership hides it.
     */
    fun requireMembership() {
        uiState = uiState.copy(paidNodeNoticeVisible = true)
    }

    /**
     * Resumes payment of an open order; a checkout URL is queued for the screen, otherwise the
     * user is sent to the billing page.
     */
    fun resumeOrder(orderId: String, provider: String) {
        if (uiState.token.isBlank()) return
        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true, errorMessage = null)
            runCatching {
                withContext(Dispatchers.IO) {
                    resumePaymentOrder(
                        orderId,
                        provider,
                    )
                }
            }.onSuccess { response ->
                val checkoutUrl = response.checkoutUrl.ifBlank { response.order.checkoutUrl }.trim()
                uiState = uiState.copy(
                        isLoading = false,
                        pendingExternalUrl = checkoutUrl.ifBlank { null },
                        errorMessage = if (checkoutUrl.isBlank()) {
                            tr("订单已恢复，请在账单页继续支付。")
                        } else {
                            tr("已打开支付页面，请完成支付后返回小火箭。")
                        },
                    )
                refreshBootstrap(false, false)
            }.onFailure { error ->
                handleRequestFailure(error, "继续支付失败，请稍后再试。")
            }
        }
    }

    /**
     * onResult runs once, with false when signed out or on failure.
     */
    fun revokeDevice(deviceId: String, onResult: (Boolean) -> Unit) {
        if (uiState.token.isBlank()) {
            onResult(false)
            return
        }
        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true, errorMessage = null)
            runCatching {
                withContext(Dispatchers.IO) {
                    revokeDevice(deviceId)
                }
            }.onSuccess {
                uiState = uiState.copy(isLoading = false)
                onResult(true)
                refreshBootstrap()
            }.onFailure { error ->
                handleRequestFailure(error, "设备下线失败，请稍后重试。")
                onResult(false)
            }
        }
    }

    /**
     * Needs a connected tunnel. The animation starts before the request, and the server's record
     * then drives the settling phase.
     */
    fun runSpeedTest() {
        if (uiState.token.isBlank()) return
        if (uiState.vpnPhase != VelaVpnPhase.Connected) {
            uiState = uiState.copy(errorMessage = tr("请先开启 VPN 后再测速"))
            return
        }

        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true, errorMessage = null)
            beginSpeedTestAnimation()
            runCatching {
                withContext(Dispatchers.IO) {
                    requestSpeedTest()
                }
            }.onSuccess { response ->
                uiState = uiState.copy(isLoading = false)
                applySpeedTestRecord(response.record)
                finishSpeedTestAnimation(response.record)
            }.onFailure { error ->
                cancelSpeedTestAnimation(reset = true)
                handleRequestFailure(error, "测速失败，请稍后重试。")
            }
        }
    }

    /**
     * Applies the preferences locally first, including the clash mode when connected, then saves
     * them on the server. Signed out, nothing happens.
     */
    internal fun savePreferences(preferences: VelaPreferences) {
        if (uiState.token.isBlank()) return
        uiState = uiState.copy(preferences = preferences)
        cacheRoutingMode(preferences.network.routingMode)
        if (uiState.vpnPhase == VelaVpnPhase.Connected) {
            synchronizeManagedClashMode()
        }
        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true, errorMessage = null)
            runCatching {
                withContext(Dispatchers.IO) {
                    requestSavePreferences(preferences)
                }
            }.onSuccess { savedPreferences ->
                // A locally cached routing mode takes precedence over the saved one.
                val routingMode = cachedRoutingMode()
                uiState = uiState.copy(
                        isLoading = false,
                        preferences = if (routingMode.isNullOrBlank()) {
                            savedPreferences
                        } else {
                            savedPreferences.copy(
                                network = savedPreferences.network.copy(routingMode = routingMode),
                            )
                        },
                    )
                if (uiState.vpnPhase == VelaVpnPhase.Connected) {
                    synchronizeManagedClashMode()
                }
            }.onFailure { error ->
                handleRequestFailure(error, "保存偏好设置失败，请稍后重试。")
            }
        }
    }

    /**
     * Selects without reconnecting and without callbacks.
     */
    fun selectNode(nodeId: String, mode: String) {
        selectNodeInternal(nodeId = nodeId, mode = mode, reconnectVpn = false)
    }

    fun selectNodeAndReconnect(
        nodeId: String,
        mode: String,
        onSelected: () -> Unit,
        onFailed: () -> Unit,
        onReconnect: () -> Unit,
        onFinished: () -> Unit,
    ) {
        // Same as selectNode, except that reconnectVpn is true and the callbacks are passed
        // through.
        selectNodeInternal(
            nodeId = nodeId,
            mode = mode,
            reconnectVpn = true,
            onSelected = onSelected,
            onFailed = onFailed,
            onReconnect = onReconnect,
            onFinished = onFinished,
        )
    }

    /**
     * Creates a checkout order; a URL is queued for the screen to open, otherwise the user is sent
     * to billing.
     */
    fun selectPlan(planId: String, provider: String) {
        if (uiState.token.isBlank()) return
        viewModelScope.launch {
            uiState = uiState.copy(
                isLoading = true,
                errorMessage = null,
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    requestPlanCheckout(planId, provider = provider)
                }
            }.onSuccess { response ->
                val checkoutUrl = response.checkoutUrl.ifBlank { response.order.checkoutUrl }.trim()
                uiState = uiState.copy(
                    isLoading = false,
                    pendingExternalUrl = checkoutUrl.ifBlank { null },
                    errorMessage = if (checkoutUrl.isBlank()) {
                        tr("订单已创建，请在账单页继续支付。")
                    } else {
                        tr("已打开支付页面，请完成支付后返回小火箭。")
                    },
                )
                // showLoading = false keeps the checkout message just set.
                refreshBootstrap(false, false)
            }.onFailure { error ->
                handleRequestFailure(error, "创建订单失败，请稍后再试。")
            }
        }
    }

    /**
     * onResult runs once; success replaces the conversation with the one the server returned.
     */
    internal fun sendSupportChatMessage(
        text: String,
        attachments: List<VelaSupportAttachment>,
        onResult: (Boolean) -> Unit,
    ) {
        if (uiState.token.isBlank()) {
            onResult(false)
            return
        }
        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true, errorMessage = null)
            runCatching {
                withContext(Dispatchers.IO) {
                    sendSupportChatRequest(text, attachments)
                }
            }.onSuccess { envelope ->
                val currentState = uiState
                uiState = currentState.copy(
                    isLoading = false,
                    experience = currentState.experience.copy(
                        support = currentState.experience.support.copy(
                            conversation = envelope.conversation,
                        ),
                    ),
                )
                onResult(true)
            }.onFailure { error ->
                handleRequestFailure(error, "发送在线客服消息失败，请稍后重试。")
                onResult(false)
            }
        }
    }

    /**
     * Stored as normalized, so later requests use the same form.
     */
    fun setApiBaseUrl(baseUrl: String) {
        val normalizedBaseUrl = normalizeBaseUrl(baseUrl)
        uiState = uiState.copy(apiBaseUrl = normalizedBaseUrl, errorMessage = null)
        preferences.edit().putString("api_base_url", normalizedBaseUrl).apply()
    }

    /**
     * Signs in or registers. On success the token and user fields go into the state, the session
     * is stored and a bootstrap with loading follows; isAuthenticated is set before that
     * bootstrap.
     */
    fun signIn(email: String, password: String, register: Boolean, inviteCode: String) {
        viewModelScope.launch {
            uiState = uiState.copy(
                isLoading = true,
                apiBaseUrl = normalizeBaseUrl(uiState.apiBaseUrl),
                errorMessage = null,
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    signInRequest(register, email, password, inviteCode)
                }
            }.onSuccess { (token, user) ->
                uiState = uiState.copy(
                    token = token,
                    isAuthenticated = true,
                    forcedLogoutMessage = null,
                    email = user.email,
                    selectedNodeId = user.selectedNodeId.trim(),
                    activePlanId = user.activePlanId.trim(),
                    activePlanName = user.activePlanName.trim(),
                    planExpiresAt = user.planExpiresAt.trim(),
                    membershipActive = user.membershipActive,
                    membershipLabel = user.membershipLabel.trim(),
                    planType = user.planType.trim(),
                    errorMessage = null,
                )
                persistSessionBasics()
                refreshBootstrap(showLoading = true)
            }.onFailure { error ->
                if (!register && error is VelaSessionExpiredException) {
                    uiState = uiState.copy(
                        isLoading = false,
                        errorMessage = tr("用户名或密码错误"),
                    )
                } else {
                    handleRequestFailure(error, "登录小火箭失败，请稍后再试。")
                }
            }
        }
    }

    /**
     * Signs out on the server, then locally. Without a token only the local reset runs.
     */
    fun signOut() {
        val token = uiState.token
        val baseUrl = normalizeBaseUrl(uiState.apiBaseUrl)
        if (token.isBlank()) {
            clearLocalAuthState()
            return
        }
        beginIntentionalAuthReset()
        viewModelScope.launch {
            uiState = uiState.copy(
                isLoading = true,
                errorMessage = null,
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    signOutRequest(baseUrl, token)
                }
            }.onSuccess {
                clearLocalAuthState()
            }.onFailure { error ->
                if (error is VelaSessionExpiredException) {
                    clearLocalAuthState()
                } else {
                    // The reset did not happen, so resume normal auth handling.
                    intentionalAuthResetInProgress = false
                    startEventStreamIfNeeded()
                    handleRequestFailure(error, "退出登录失败，请稍后重试。")
                }
            }
        }
    }

    /**
     * Exposes the mobile-data preference read by the second init block.
     */
    private val prefs = PreferencesStore(application)
    /**
     * Loads runtime statistics for the selected server when the view model starts.
     */
    private val runtimeStatsStore = VelaRuntimeStatsStore.create(application)

    private val announcementPreferencesGate = KeyedOperationGate<Unit>()
    private val discardedNotificationSounds = ConcurrentHashMap.newKeySet<String>()
    private var commissionRefreshJob: Job? = null
    private var noticeRefreshJob: Job? = null

    // Launch intent and VPN consent launcher handed over by the hosting activity.
    private val _routeIntent = MutableStateFlow<Intent?>(null)
    val routeIntent: StateFlow<Intent?> = _routeIntent
    /**
     * Stores the activity's launch intent for screens that collect routeIntent.
     */
    fun bindRouteIntent(intent: Intent?) {
        _routeIntent.value = intent
    }

    private var vpnConsentLauncher: ((Intent) -> Unit)? = null
    /**
     * Passing null removes the launcher, for example when the activity goes away.
     */
    fun registerVpnConsentLauncher(launcher: ((Intent) -> Unit)?) {
        vpnConsentLauncher = launcher
    }

    fun hasVpnConsentLauncher(): Boolean = vpnConsentLauncher != null

    // Starts the service, first asking for the user's VPN consent when the system wants it: the
    // activity's consent result then starts the service or reports it refused.
    fun startVpnService(startService: () -> Unit) {
        // VpnService.prepare returns an intent only when consent is needed; without a launcher the
        // service is started anyway.
        val consent = VpnService.prepare(getApplication())
        val launcher = vpnConsentLauncher
        if (consent != null && launcher != null) launcher(consent) else startService()
    }

    /**
     * Runs after all properties above have their values. Loads the stored runtime statistics and
     * follows the mobile-data preference.
     */
    init {
        viewModelScope.launch {
            // A failed load leaves the snapshot as it was.
            runCatching { runtimeStatsStore.loadSnapshot(activeServerId = uiState.selectedNodeId) }
                .onSuccess { snapshot ->
                    uiState = uiState.copy(runtimeStatsSnapshot = snapshot)
                }
        }

        viewModelScope.launch {
            prefs.allowMobileDataFlow
                .filterNotNull()
                .collect { value ->
                    if (uiState.allowMobileData == value) return@collect
                    uiState = uiState.copy(allowMobileData = value)
                    viewModelScope.launch {
                        // Only a connecting or connected tunnel is reloaded, and the user is told;
                        // otherwise the change is logged and applies on the next start.
                        if (uiState.vpnPhase == VelaVpnPhase.Connecting || uiState.vpnPhase == VelaVpnPhase.Connected) {
                            VpnServiceControl.reload(getApplication())
                            uiState = uiState.copy(
                                errorMessage = if (value == false) {
                                    tr("已关闭 4G 代理")
                                } else {
                                    tr("已恢复 4G 代理")
                                },
                            )
                        } else {
                            logVpnLifecycle("VPN policy change deferred: allow_mobile_data=$value")
                        }
                    }
                }
        }
    }

    private var vpnConnectedAtMillis: Long = 0L

    private var imageMemoryCacheSizeBytes: Int = 0

    private val managedConnectionGate = AtomicBoolean(false)
    private var managedConnectionRetryInFlight = false
    private var managedConnectionAttemptPreserveDetails = false
    private var managedConnectionHealthCheckPreserveDetails = false
    private var managedConnectionAttemptStartedMillis = 0L
    private var managedConnectionAttemptToken = 0L
    private var pendingReconnectPreserveDetails = false

    private var lastPasswordLoginAttempt: PasswordLoginAttempt? = null

    private var vpnVerificationAttempt = 0

    /**
     * Matches service status callbacks against the phase this view model owns. During a user
     * disconnect all callbacks are ignored. Started counts as connected only after verification;
     * Stopped and Stopping are ignored while an attempt switches candidates; a Failed state with a
     * message survives late callbacks.
     */
    fun synchronizeVpnRuntime(status: Status) {
        val disconnecting = vpnDisconnectJob?.isActive == true &&
            uiState.vpnPhase == VelaVpnPhase.Disconnecting
        if (disconnecting) return
        logVpnLifecycle("VPN runtime sync: service_status=$status, phase=${uiState.vpnPhase}, message=${uiState.vpnStatusMessage}")
        when (status) {
            Status.Started -> {
                // While an attempt runs, Started is left for it; verification decides.
                if (uiState.vpnPhase == VelaVpnPhase.Connecting ||
                    uiState.vpnPhase == VelaVpnPhase.Verifying ||
                    uiState.vpnPhase == VelaVpnPhase.Disconnecting
                ) {
                    return
                }
                // A service found running with a verified or stored connection counts as
                // connected, for example after the process restarts.
                if (!managedConnectionAttemptActive && hasConfirmedManagedRuntime()) {
                    synchronizeManagedClashMode()
                    markVpnConnected()
                    return
                }
                logVpnLifecycle(
                    "VPN ignored unconfirmed started status: " +
                        "probe_confirmed=$managedConnectionProbeConfirmed, " +
                        "persisted_connected=${persistedVpnConnectedAtMillis() != null}, " +
                        "phase=${uiState.vpnPhase}",
                )
            }

            Status.Starting -> {
                // The clock stops without clearing anything.
                stopRuntimeUptimeClock(false, false)
                // After a failed attempt, Starting from an unverified service is ignored so the
                // failure stays visible.
                if (uiState.vpnPhase == VelaVpnPhase.Failed &&
                    !hasConfirmedManagedRuntime()
                ) {
                    logVpnLifecycle("VPN ignored unconfirmed starting status after failed managed probe")
                    return
                }
                if (uiState.vpnPhase == VelaVpnPhase.Disconnected || uiState.vpnPhase == VelaVpnPhase.Failed) {
                    uiState = uiState.copy(
                        vpnPhase = VelaVpnPhase.Connecting,
                        vpnStatusMessage = tr("连接中"),
                    )
                }
            }

            Status.Stopping -> {
                stopRuntimeUptimeClock(false, false)
                // A failure message stays when the service stops afterwards.
                if (uiState.vpnPhase == VelaVpnPhase.Failed &&
                    uiState.errorMessage != null &&
                    !hasConfirmedManagedRuntime()
                ) {
                    logVpnLifecycle("VPN kept failed state during late stopping status after managed probe failure")
                    return
                }
                // A candidate switch stops the service briefly; the phase stays Connecting instead
                // of showing a disconnect.
                if (managedConnectionAttemptActive &&
                    (uiState.vpnPhase == VelaVpnPhase.Connecting ||
                        uiState.vpnPhase == VelaVpnPhase.Verifying)
                ) {
                    uiState = uiState.copy(
                        vpnPhase = VelaVpnPhase.Connecting,
                        vpnStatusMessage = tr("连接中"),
                    )
                    logVpnLifecycle("VPN ignored transient stopping status during managed candidate retry")
                    return
                }
                uiState = uiState.copy(
                    vpnPhase = VelaVpnPhase.Disconnecting,
                    vpnStatusMessage = tr("正在断开 VPN..."),
                )
            }

            Status.Stopped -> {
                // The same holds for Stopped during verification.
                if (managedConnectionAttemptActive &&
                    (uiState.vpnPhase == VelaVpnPhase.Connecting ||
                        uiState.vpnPhase == VelaVpnPhase.Verifying)
                ) {
                    stopRuntimeUptimeClock(false, false)
                    uiState = uiState.copy(
                        vpnStatusMessage = tr("连接中"),
                    )
                    logVpnLifecycle("VPN ignored transient stopped status during managed connection verification")
                    return
                }
                // A failure keeps its state when the service has stopped; the verified flag is
                // reset.
                if (uiState.vpnPhase == VelaVpnPhase.Failed && uiState.errorMessage != null) {
                    stopRuntimeUptimeClock(resetUi = false)
                    managedConnectionProbeConfirmed = false
                    logVpnLifecycle("VPN kept failed state after managed probe failure and service stop")
                    return
                }
                // Every other stop counts as a normal disconnect.
                markVpnDisconnected()
            }
        }
    }

    /**
     * Uploads the diagnostic log with a crash summary; needs a token and runs once at a time.
     */
    fun uploadDiagnosticLog() {
        if (uiState.token.isBlank()) {
            uiState = uiState.copy(errorMessage = tr("请先登录后再上传日志。"))
            return
        }
        if (!diagnosticUploadGate.begin()) return
        viewModelScope.launch {
            try {
                val app = getApplication<Application>()
                val logText = withContext(Dispatchers.IO) { readDiagnosticLogText(app) }
                if (logText.isNullOrBlank()) {
                    uiState = uiState.copy(errorMessage = tr("未发现日志"))
                    return@launch
                }
                // Crash reports are appended under their own heading when present.
                val crashText = diagnosticCrashSummary().ifBlank { null }
                val combined = listOfNotNull(
                    logText,
                    crashText?.let { "\n--- crash reports ---\n$it" },
                ).joinToString("\n")
                val result = runCatching {
                    withContext(Dispatchers.IO) { postDiagnosticLog(combined) }
                }
                result.onSuccess {
                    // Only the uploaded text is removed from the store, so entries written during
                    // the upload stay.
                    VelaDiagnosticLogStore.INSTANCE.clearUploaded(app, logText)
                    uiState = uiState.copy(errorMessage = tr("日志已上传"))
                }.onFailure { error ->
                    handleRequestFailure(error, "日志上传失败，请稍后重试。")
                }
            } finally {
                diagnosticUploadGate.finish()
            }
        }
    }

    /**
     * onUploaded runs once, with null on failure or when signed out.
     */
    internal fun uploadSupportMedia(
        uri: Uri,
        contentResolver: ContentResolver,
        onUploaded: (VelaSupportAttachment?) -> Unit,
    ) {
        if (uiState.token.isBlank()) {
            onUploaded(null)
            return
        }
        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true, errorMessage = null)
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    postSupportMedia(uri, contentResolver)
                }
            }
            result.onSuccess { value ->
                uiState = uiState.copy(isLoading = false)
                onUploaded(value)
            }.onFailure { error ->
                handleRequestFailure(error, "上传图片或视频失败，请稍后重试。")
                onUploaded(null)
            }
        }
    }

    companion object {
        // The next cause in probeUrl's cause walk (VelaErrorMapperLambda kind 0).
        @JvmStatic
        fun unwrapCause(error: Throwable): Throwable? = error.cause

        /**
         * Preference file and keys; other code in this class also uses the same key names as
         * literals.
         */
        internal const val PREFERENCES_NAME = "vela_shell"
        private const val PREF_API_BASE_URL = "api_base_url"
        private const val PREF_ACCESS_TOKEN = "access_token"
        private const val PREF_EMAIL = "email"
        private const val DEFAULT_API_BASE_URL = "https://service.example/rocket-api"
    }
}
