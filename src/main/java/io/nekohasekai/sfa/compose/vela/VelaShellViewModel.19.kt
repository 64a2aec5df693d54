package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.sfa.constant.Status
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VelaShellViewModel(
    application: Application,
) : AndroidViewModel(application) {
    private val prefs = PreferencesStore(application)
    private val runtimeStatsStore = VelaRuntimeStatsStore.create(application)

    var uiState: VelaShellUiState by mutableStateOf(VelaShellUiState())
        private set
    private val announcementPreferencesGate = KeyedOperationGate<Unit>()
    private val discardedNotificationSounds = ConcurrentHashMap.newKeySet<String>()
    private var commissionRefreshJob: Job? = null
    private var noticeRefreshJob: Job? = null

    // Launch intent and VPN consent launcher handed over by the hosting activity.
    private val _routeIntent = MutableStateFlow<Intent?>(null)
    val routeIntent: StateFlow<Intent?> = _routeIntent
    fun bindRouteIntent(intent: Intent?) {
        _routeIntent.value = intent
    }

    private var vpnConsentLauncher: ((Intent) -> Unit)? = null
    fun registerVpnConsentLauncher(launcher: ((Intent) -> Unit)?) {
        vpnConsentLauncher = launcher
    }

    fun hasVpnConsentLauncher(): Boolean = vpnConsentLauncher != null

    init {
        viewModelScope.launch {
            // A failed snapshot load is ignored and the default snapshot stays. The server id is
            // read from uiState at launch time.
            runCatching { runtimeStatsStore.loadSnapshot(activeServerId = uiState.activeServerId) }
                .onSuccess { snapshot ->
                    uiState = uiState.copy(runtimeStatsSnapshot = snapshot)
                }
        }

        viewModelScope.launch {
            // Null means the preference has no value yet, so nothing is applied until a real value
            // arrives.
            prefs.allowMobileDataFlow
                .filterNotNull()
                .collect { value ->
                    if (uiState.allowMobileData == value) return@collect
                    uiState = uiState.copy(allowMobileData = value)
                    viewModelScope.launch {
                        // The reload only applies to a tunnel that is starting or up. Otherwise
                        // the change is just logged.
                        if (uiState.vpnPhase == VelaVpnPhase.Connecting || uiState.vpnPhase == VelaVpnPhase.Connected) {
                            VpnServiceControl.reload(getApplication())
                            uiState = uiState.copy(
                                statusMessage = if (value == false) {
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

    private fun logVpnLifecycle(message: String) {
        VelaDiagnosticLogStore.append(getApplication(), message)
    }

    private var imageMemoryCacheSizeBytes: Int = 0

    private val managedConnectionGate = AtomicBoolean(false)
    private val diagnosticUploadGate = VelaDiagnosticUploadGate()
    private var managedConnectionRetryInFlight = false
    private var managedConnectionAttemptPreserveDetails = false
    private var managedConnectionHealthCheckPreserveDetails = false
    private var managedConnectionAttemptStartedMillis = 0L
    private var managedConnectionAttemptToken = 0L
    private var pendingReconnectPreserveDetails = false

    private var lastPasswordLoginAttempt: PasswordLoginAttempt? = null

    private var vpnDisconnectJob: Job? = null

    private var vpnVerificationAttempt = 0

    private var managedConnectionAttemptActive: Boolean = false

    private var managedConnectionProbeConfirmed: Boolean = false

    fun synchronizeVpnRuntime(status: Status) {
        // A user-initiated disconnect owns the phase while its job runs, so service status reports
        // are ignored until that job finishes or the phase changes.
        val disconnecting = vpnDisconnectJob?.isActive == true &&
            uiState.vpnPhase == VelaVpnPhase.Disconnecting
        if (disconnecting) return
        logVpnLifecycle("VPN runtime sync: service_status=$status, phase=${uiState.vpnPhase}, message=${uiState.vpnStatusMessage}")
        when (status) {
            Status.Started -> {
                // In these phases the managed connection flow decides the outcome, so a Started
                // report must not jump the UI to Connected early.
                if (uiState.vpnPhase == VelaVpnPhase.Connecting ||
                    uiState.vpnPhase == VelaVpnPhase.Verifying ||
                    uiState.vpnPhase == VelaVpnPhase.Disconnecting
                ) {
                    return
                }
                // Started counts as connected only when no managed attempt is running and the
                // runtime is confirmed. Anything else is logged and dropped.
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
                stopRuntimeUptimeClock(false, false)
                // After a failed managed probe, a late Starting report would hide the failure, so
                // it is ignored unless the runtime is confirmed.
                if (uiState.vpnPhase == VelaVpnPhase.Failed &&
                    !hasConfirmedManagedRuntime()
                ) {
                    logVpnLifecycle("VPN ignored unconfirmed starting status after failed managed probe")
                    return
                }
                // Only idle or failed phases move to Connecting. Verifying and Connected are left
                // as they are.
                if (uiState.vpnPhase == VelaVpnPhase.Disconnected || uiState.vpnPhase == VelaVpnPhase.Failed) {
                    uiState = uiState.copy(
                        vpnPhase = VelaVpnPhase.Connecting,
                        vpnStatusMessage = tr("连接中"),
                    )
                }
            }

            Status.Stopping -> {
                stopRuntimeUptimeClock(false, false)
                // A failure with an error message stays on screen when the service stops late,
                // unless the runtime was confirmed.
                if (uiState.vpnPhase == VelaVpnPhase.Failed &&
                    uiState.errorMessage != null &&
                    !hasConfirmedManagedRuntime()
                ) {
                    logVpnLifecycle("VPN kept failed state during late stopping status after managed probe failure")
                    return
                }
                // While a managed attempt is retrying candidates, the service stops and restarts
                // between tries. The phase is held at Connecting, even from Verifying, instead of
                // showing a disconnect.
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
                // Same transient case for Stopped. The phase is kept and only the message is
                // reset.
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
                // Keeps Failed and its uptime display, but clears probe confirmation so a later
                // Started is not taken as confirmed.
                if (uiState.vpnPhase == VelaVpnPhase.Failed && uiState.errorMessage != null) {
                    stopRuntimeUptimeClock(keepDisplayedUptime = true)
                    managedConnectionProbeConfirmed = false
                    logVpnLifecycle("VPN kept failed state after managed probe failure and service stop")
                    return
                }
                markVpnDisconnected()
            }
        }
    }

    fun uploadDiagnosticLog() {
        if (uiState.token.isBlank()) {
            uiState = uiState.copy(statusMessage = tr("请先登录后再上传日志。"))
            return
        }
        // Allows only one upload at a time. It is released in finally, so early returns and
        // failures also free it.
        if (!diagnosticUploadGate.begin()) return
        viewModelScope.launch {
            try {
                val app = getApplication<Application>()
                val logText = withContext(Dispatchers.IO) { readDiagnosticLogText(app) }
                // An empty log is never uploaded, even if crash reports exist.
                if (logText.isNullOrBlank()) {
                    uiState = uiState.copy(statusMessage = tr("未发现日志"))
                    return@launch
                }
                // The crash section and its separator are appended only when the summary is
                // non-blank.
                val crashText = diagnosticCrashSummary().ifBlank { null }
                val combined = listOfNotNull(
                    logText,
                    crashText?.let { "\n--- crash reports ---\n$it" },
                ).joinToString("\n")
                val result = runCatching {
                    withContext(Dispatchers.IO) { sendDiagnosticLog(logText = combined) }
                }
                result.onSuccess {
                    // Passes the log text as it was read, not the combined text with crash
                    // reports.
                    VelaDiagnosticLogStore.clearUploaded(app, logText)
                    uiState = uiState.copy(statusMessage = tr("日志已上传"))
                }.onFailure { error ->
                    handleRequestFailure(error, "日志上传失败，请稍后重试。")
                }
            } finally {
                diagnosticUploadGate.finish()
            }
        }
    }

    fun uploadSupportMedia(
        uri: Uri,
        contentResolver: ContentResolver,
        onUploaded: (io.nekohasekai.sfa.compose.vela.VelaSupportMediaAttachment?) -> Unit,
    ) {
        // With no token the callback gets null at once, and the busy flag is never set.
        if (uiState.token.isBlank()) {
            onUploaded(null)
            return
        }
        viewModelScope.launch {
            uiState = uiState.copy(isBusy = true, statusMessage = null)
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    sendSupportMedia(uri = uri, resolver = contentResolver)
                }
            }
            result.onSuccess { value ->
                uiState = uiState.copy(isBusy = false)
                onUploaded(value.attachment)
            }.onFailure { error ->
                handleRequestFailure(error, "上传图片或视频失败，请稍后重试。")
                // The callback gets null after the failure has been handled.
                onUploaded(null)
            }
        }
    }
}
