package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import fe.h0_2
import fe.x_2
import fe.y_2
import io.nekohasekai.sfa.utils.AppLifecycleObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VelaShellViewModel(application: Application) : AndroidViewModel(application) {

    internal val json = VELA_CONFIG_JSON
    private val appContext: Context = application.applicationContext
    internal val preferences: SharedPreferences =
        application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val diagnosticUploadGate = VelaDiagnosticUploadGate()

    private var eventStreamToken = ""
    private val eventWebSocketClient: y_2
    internal var eventWebSocket: h0_2? = null
    private val activeRefreshKeys = mutableSetOf<String>()

    private var dashboardSpeedProbeJob: Job? = null
    private var eventStreamJob: Job? = null
    internal var intentionalAuthResetInProgress = false
    internal var managedConnectionAttemptActive = false
    internal var managedConnectionProbeConfirmed = false
    private var paymentRecheckJob: Job? = null
    private var pendingOrderPollingJob: Job? = null
    private var runtimeConnectedSinceElapsedMs: Long? = null
    private var runtimeUptimeJob: Job? = null
    private var speedTestAnimationJob: Job? = null
    private var speedTestTargetDownloadMbps = 0.0f
    private var speedTestTargetLatencyMs = 0.0f
    private var speedTestTargetUploadMbps = 0.0f
    private var vpnConnectJob: Job? = null
    internal var vpnConnectTimedOut = false
    private var vpnDisconnectJob: Job? = null
    private var vpnNodeSelectionJob: Job? = null

    /**
     * Missing preference values fall back to the default base URL or to empty strings, so none of
     * these fields starts out null.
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

    init {
        // Timeouts: connect 12, read 0 (none), ping interval 30
        eventWebSocketClient = y_2(
            x_2().apply {
                v = ge.c_2.b("timeout", 12L)
                w = ge.c_2.b("timeout", 0L)
                y = ge.c_2.b("interval", 30L)
            },
        )
        // Writes back the normalized base URL, so the stored value matches the one held in state.
        preferences.edit().putString(PREF_API_BASE_URL, uiState.apiBaseUrl).apply()
        VelaDiagnosticLogStore.append(
            application,
            "app_open platform=Android version=1.1.1 build=261128 device=${Build.MANUFACTURER} ${Build.MODEL} sdk=${Build.VERSION.SDK_INT} network_policy=permission_recovery_v1",
        )
        // A session is restored only when a non-blank token was stored. Otherwise the state starts
        // logged out.
        if (uiState.token.isNotBlank()) {
            restorePersistedSession()
        }
        // The collection runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch {
            AppLifecycleObserver.isForeground().collect(
                foregroundCollector(viewModel = this@VelaShellViewModel),
            )
        }
    }

    private fun applyBootstrapSnapshot(
        response: VelaBootstrapResponse,
        clearError: Boolean,
        preserveSelectedNode: Boolean,
    ) {
        val normalizedNodeSnapshot = normalizedNodeSnapshot(response.nodes, response.nodeCountries)
        val nodes = normalizedNodeSnapshot.S
        val nodeCountries = normalizedNodeSnapshot.T
        val plans = normalizedPlans(response.plans)
        val experience = response.experience.copy(
            billing = normalizedBillingExperience(response.experience.billing),
            devices = normalizedDevicesExperience(response.experience.devices),
            invite = normalizedInviteExperience(response.experience.invite),
            messages = normalizedMessagesExperience(response.experience.messages),
        )
        val cachedRoutingMode = cachedRoutingMode()
        // A non-blank routing mode cached on the device overrides the server's value. A null or
        // blank cache keeps the server's preferences unchanged.
        val preferences = if (cachedRoutingMode.isNullOrBlank()) {
            response.preferences
        } else {
            response.preferences.copy(
                network = response.preferences.network.copy(routingMode = cachedRoutingMode),
            )
        }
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

        setUiState(
            uiState.copy(
                isLoading = if (clearError) false else uiState.isLoading,
                isLoggedIn = true,
                showRegisterPage = false,
                loginError = "",
                email = response.user.email,
                emailLinked = response.user.emailLinked,
                selectedNodeId = selectedNodeId,
                selectedPlanIdState = membership.activePlanId,
                activePlanNameState = membership.activePlanName,
                planExpiresAtState = membership.planExpiresAt,
                membershipActiveState = membership.membershipActive,
                membershipLabelState = membership.membershipLabel,
                planTypeState = membership.planType,
                inviteRewardEnabled = trialClaim.enabled,
                inviteRewardDurationMinutes = trialClaim.durationMinutes,
                inviteRewardCanClaim = trialClaim.canClaim,
                inviteRewardPaidMember = trialClaim.paidMember,
                inviteRewardClaimedToday = trialClaim.claimedToday,
                inviteRewardClaimDate = trialClaim.claimDate,
                inviteRewardNextResetAt = trialClaim.nextResetAt,
                dashboardTodayUsage = response.dashboard.todayUsage,
                dashboardTodayUsageBytes = response.dashboard.todayUsageBytes,
                runtimeDownloadUsage = response.dashboard.download,
                runtimeUploadUsage = response.dashboard.upload,
                nodes = nodes,
                nodeCountriesState = nodeCountries,
                plansState = plans,
                announcementsState = response.announcements,
                preferencesState = preferences,
                experience = experience,
                connectivityState = response.connectivity,
                errorMessage = if (clearError) null else uiState.errorMessage,
                noticeMessage = null,
            ),
        )
        // These run after setUiState, so they see the node, billing and session values applied
        // above.
        persistSessionBasics()
        syncPendingOrderPolling(experience.billing.orders)
        startEventStreamIfNeeded()
    }

    private fun applyCancelledOrderLocally(orderId: String) {
        // Ids are compared after trimming. A blank id returns early without touching state.
        val normalizedOrderId = orderId.trim()
        if (normalizedOrderId.isEmpty()) return
        val billing = uiState.experience.billing
        val updatedOrders = billing.orders.map { order ->
            if (order.id == normalizedOrderId) order.copy(status = "canceled") else order
        }
        setUiState(
            uiState.copy(
                experience = uiState.experience.copy(
                    billing = normalizedBillingExperience(
                        billing.copy(orders = updatedOrders),
                    ),
                ),
            ),
        )
    }

    private fun applySpeedTestRecord(record: VelaSpeedRecord) {
        val speed = uiState.experience.speed
        // The new record goes first, and any older entry with the same timestamp and node is
        // dropped, so re-applying a record replaces it instead of duplicating it. Only the 12
        // newest are kept: with 12 stored and one new, the oldest falls off.
        val records = listOf(record) + speed.records.filterNot {
            it.timestamp == record.timestamp && it.node == record.node
        }
        setUiState(
            uiState.copy(
                experience = uiState.experience.copy(
                    speed = speed.copy(
                        record.download,
                        record.upload,
                        record.latency,
                        records.take(12),
                    ),
                ),
            ),
        )
    }

    private fun beginIntentionalAuthReset() {
        // The flag is set before the stream is stopped, so it is already true while the stream
        // shuts down.
        intentionalAuthResetInProgress = true
        stopEventStream()
    }

    /**
     * add() returns false when the key is already present, so a second refresh with the same key
     * is refused until that key is removed. Locking on the set keeps the check and the insert
     * atomic.
     */
    private fun beginRefresh(key: String): Boolean = synchronized(activeRefreshKeys) {
        activeRefreshKeys.add(key)
    }

    /**
     * Returns the loading flag as it was before this call, whether or not showLoading set it to
     * true.
     */
    private fun beginSilentExperienceRefresh(showLoading: Boolean): Boolean {
        val previousIsLoading = uiState.isLoading
        if (showLoading) {
            setUiState(uiState.copy(isLoading = true, errorMessage = null))
        }
        return previousIsLoading
    }

    companion object {
        internal const val PREFERENCES_NAME = "vela_shell"
        private const val PREF_API_BASE_URL = "api_base_url"
        private const val PREF_ACCESS_TOKEN = "access_token"
        private const val PREF_EMAIL = "email"
        private const val DEFAULT_API_BASE_URL = "https://service.example/rocket-api"
    }
}
