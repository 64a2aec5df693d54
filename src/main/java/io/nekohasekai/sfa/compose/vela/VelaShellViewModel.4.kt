package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.util.Base64
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class VelaShellViewModel(application: Application) : AndroidViewModel(application) {

    internal var intentionalAuthResetInProgress = false
    internal var managedConnectionAttemptActive = false
    internal var managedConnectionProbeConfirmed = false
    private var speedTestAnimationJob: Job? = null
    private var speedTestTargetDownloadMbps = 0f
    private var speedTestTargetLatencyMs = 0f
    private var speedTestTargetUploadMbps = 0f
    internal val json: Json = VELA_CONFIG_JSON
    private val activeRefreshKeys: MutableSet<String> = mutableSetOf()

    /**
     * Returns the body unchanged when it is not an envelope or not flagged encrypted, so plain
     * JSON responses pass straight through. Null is never returned by the shown paths; failures
     * throw instead.
     */
    private fun decryptVelaPayloadIfNeeded(rawBody: String, token: String?): String? {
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
        // GCM appends a 16-byte (128-bit) tag to the ciphertext, so a payload of 16 bytes or fewer
        // cannot hold any plaintext and is rejected before decrypting.
        if (nonce == null || payload == null || payload.size <= 16) {
            error("小火箭服务加密响应格式异常。")
        }
        // The AES key is the SHA-256 digest of the login credential with a fixed prefix.
        val keyBytes = MessageDigest.getInstance("SHA-256")
            .digest("vela-api-payload-v1:$credential".toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"), GCMParameterSpec(128, nonce))
        // doFinal throws if the tag does not verify, for example when the token differs from the
        // one the server encrypted with.
        return String(cipher.doFinal(payload), Charsets.UTF_8)
    }

    private fun desiredClashModeForRoutingMode(routingMode: String): String {
        // Matching is case- and whitespace-insensitive, and any unrecognised mode maps to "rule".
        return when (routingMode.trim().lowercase(Locale.ROOT)) {
            "global" -> "global"
            "direct" -> "direct"
            else -> "rule"
        }
    }

    private suspend fun diagnosticCrashSummary(): String? = withContext(Dispatchers.IO) {
        null
    }

    private fun endRefresh(key: String) {
        // Access is synchronized because refreshes may begin and end on different threads.
        synchronized(activeRefreshKeys) {
            activeRefreshKeys.remove(key)
        }
    }

    internal suspend fun fastestReachableNode(
        nodes: List<VelaNode>,
        excludedNodeIds: Set<String>,
    ): VelaNode? = coroutineScope {
        // Returns the first node in list order that is not excluded, or null when the list is
        // empty or every node is excluded.
        nodes.firstOrNull { it.id !in excludedNodeIds }
    }

    private fun finishSilentExperienceRefresh(
        showLoading: Boolean,
        reportErrors: Boolean,
    ) {
        if (showLoading) {
            setUiState(getUiState().copy(isLoading = false))
            return
        }
    }

    private fun finishSpeedTestAnimation(record: VelaSpeedRecord) {
        speedTestTargetDownloadMbps = parseMetricNumber(record.download).coerceAtLeast(0f)
        speedTestTargetUploadMbps = parseMetricNumber(record.upload).coerceAtLeast(0f)
        speedTestTargetLatencyMs = parseMetricNumber(record.latency).coerceAtLeast(0f)

        // A record with no usable metric cancels the animation instead of settling on all zeros.
        if (speedTestTargetDownloadMbps <= 0f && speedTestTargetUploadMbps <= 0f && speedTestTargetLatencyMs <= 0f) {
            cancelSpeedTestAnimation(true)
            return
        }
        // Settling needs a running animation job, so one is started if none exists.
        if (speedTestAnimationJob == null) {
            beginSpeedTestAnimation()
        }
        setUiState(
            getUiState().copy(
                speedTestPhase = VelaSpeedTestPhase.Settling,
                speedTestProgressStep = 4,
            ),
        )
    }

    private fun formatLocalTimestamp(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
    }

    private fun formatProbeMbps(mbps: Float): String {
        // Locale.US keeps a dot as the decimal separator; negatives clamp, so -3f gives "0.0
        // Mbps".
        return String.format(Locale.US, "%.1f Mbps", mbps.coerceAtLeast(0f))
    }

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
        // A blank or unparseable payload falls back to fallbackType, so " Support_Updated " and a
        // bare type both land on "support_updated".
        val type = event.type.ifBlank { fallbackType }.trim().lowercase(Locale.ROOT)
        withContext(Dispatchers.Main) {
            // Events that arrive after logout, a token change or an intentional reset are dropped,
            // so a stale socket cannot alter the new session's state. Unknown types are ignored.
            if (getUiState().token != token || intentionalAuthResetInProgress) return@withContext
            when (type) {
                "support_updated" -> {
                    setUiState(getUiState().copy(isLoading = false))
                    val conversation = event.conversation
                    if (conversation != null) {
                        setUiState(
                            getUiState().copy(
                                experience = getUiState().experience.copy(
                                    support = getUiState().experience.support.copy(conversation = conversation),
                                ),
                            ),
                        )
                        val diagnosticMessage =
                            "websocket_support_updated platform=Android conversation_id=${conversation.id} messages=${conversation.messages.size}"
                        VelaDiagnosticLogStore.append(getApplication(), diagnosticMessage)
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
                    setUiState(
                        getUiState().copy(isLoading = false),
                    )
                    refreshBootstrap(false, false)
                }

                "session_expired",
                "session_revoked",
                "forced_logout",
                "kicked_out",
                "device_revoked",
                -> {
                    clearLocalAuthState(event.message.ifBlank { "您已被踢下线。" }, true)
                }
            }
        }
    }

    internal fun handleRequestFailure(throwable: Throwable, fallbackMessage: String) {
        if (throwable is VelaExternalUrlException) {
            setUiState(
                getUiState().copy(
                    isLoading = false,
                    externalUrl = throwable.url,
                    toastMessage = tr("已打开支付页面，请完成支付后返回小火箭。"),
                ),
            )
            return
        }
        if (throwable is VelaSessionExpiredException) {
            // During a deliberate reset the session error is expected, so state is cleared without
            // a kicked-out notice.
            if (intentionalAuthResetInProgress) {
                clearLocalAuthState()
                return
            }
            clearLocalAuthState(throwable.message ?: tr("您已被踢下线。"), true)
            return
        }
        setUiState(
            getUiState().copy(
                isLoading = false,
                toastMessage = tr(friendlyVelaError(throwable, fallbackMessage)),
            ),
        )
    }

    private fun handleSilentExperienceRefreshFailure(
        throwable: Throwable,
        fallbackMessage: String,
        showLoading: Boolean,
        reportErrors: Boolean,
        silent: Boolean,
    ) {
        // Session expiry is always surfaced, even when reportErrors is false, so a silent refresh
        // still logs the user out.
        if (throwable is VelaSessionExpiredException) {
            handleRequestFailure(throwable, fallbackMessage)
            return
        }
        if (reportErrors) {
            handleRequestFailure(throwable, fallbackMessage)
            return
        }
        if (showLoading) {
            setUiState(getUiState().copy(isLoading = false))
            return
        }
    }

    private fun isAuthEntryRequestPath(path: String): Boolean {
        // Query and trailing slashes are ignored, e.g. "/api/v1/auth/login/?x=1" matches
        // "/api/v1/auth/login".
        val normalizedPath = path.substringBefore("?").trimEnd('/')
        return normalizedPath == "/api/v1/auth/login" ||
            normalizedPath == "/api/v1/auth/register"
    }

    private fun hasConfirmedManagedRuntime(): Boolean {
        return managedConnectionProbeConfirmed ||
            getUiState().vpnPhase == VelaVpnPhase.Connected ||
            persistedVpnConnectedAtMillis() != null
    }

    internal fun logVpnError(message: String, throwable: Throwable? = null) {
        if (throwable != null) {
            Log.e("VelaVpn", message, throwable)
        } else {
            Log.e("VelaVpn", message)
        }
        val application: Application = getApplication()
        val entry = if (throwable != null) {
            val simpleName = throwable.javaClass.simpleName
            // The exception message is cut to 180 characters to keep diagnostic entries bounded.
            message + "; error=" + simpleName + ":" + throwable.message.orEmpty().take(180)
        } else {
            message
        }
        VelaDiagnosticLogStore.append(application, entry)
    }

    internal fun logVpnLifecycle(message: String) {
        Log.i("VelaVpn", message)
        VelaDiagnosticLogStore.append(getApplication(), message)
    }

    private fun markVpnConnected(message: String = "已连接") {
        val translatedMessage = tr(message)
        // The attempt flag is cleared and the probe flag set before publishing Connected, so
        // hasConfirmedManagedRuntime is already true for observers.
        managedConnectionAttemptActive = false
        managedConnectionProbeConfirmed = true
        logVpnLifecycle(
            "VPN connected: routing_mode=${getUiState().preferences.network.routingMode}, " +
                "selected_node=${getUiState().selectedNodeId}, message=$translatedMessage",
        )
        setUiState(getUiState().copy(
            vpnPhase = VelaVpnPhase.Connected,
            vpnMessage = translatedMessage,
        ))
        startRuntimeUptimeClock()
        startDashboardSpeedProbeIfNeeded()
    }

    @Throws(IOException::class)
    internal fun measureDashboardProbeDownload(apiBase: String, token: String): Float {
        // Timing starts before the connection opens, so connect and header time count toward the
        // measured rate.
        val startedAt = System.nanoTime()
        var bytesRead = 0
        // The timestamp query parameter, with useCaches off, keeps each probe from being served
        // from a cache.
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
            // A non-2xx response reports 0 Mbps instead of throwing; connect and read failures
            // still throw IOException.
            if (connection.responseCode !in 200..299) {
                0f
            } else {
                connection.inputStream.use { stream ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        val read = stream.read(buffer)
                        // read returns -1 at end of stream; with a non-empty buffer it does not
                        // return 0.
                        if (read <= 0) {
                            break
                        }
                        bytesRead += read
                    }
                }
                val elapsedNs = System.nanoTime() - startedAt
                probeMbps(bytesRead, elapsedNs)
            }
        } finally {
            // Runs on every path, including exceptions, so the connection is always released.
            connection.disconnect()
        }
    }

}
