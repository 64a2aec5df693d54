package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import io.nekohasekai.sfa.database.Profile
import java.io.File
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class VelaShellViewModel(application: Application) : AndroidViewModel(application) {

    private val json = VELA_CONFIG_JSON

    private val preferences: SharedPreferences =
        application.getSharedPreferences("vela_shell", Context.MODE_PRIVATE)

    private suspend fun performBootstrapRefresh(
        resetToken: Boolean,
        loadFailure: Boolean,
        loadingRestore: Boolean = true,
        handleExpiredSession: Boolean = true,
    ) {
        val currentHasAccount = uiState.isLoading
        // The token is captured before the request so a session change during the request can be
        // detected.
        val currentToken = uiState.token
        if (resetToken) {
            setUiState(
                uiState.copy(
                    authError = null,
                )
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
            val parsed = json.decodeFromString(VelaBootstrapResponse.serializer(), response)
            applyBootstrapSnapshot(parsed, resetToken, currentHasAccount)
            // The raw response is cached only after it parsed and was applied.
            preferences.edit().putString("bootstrap_cache", response).apply()
            refreshNodeTelemetry()
        }
        result.exceptionOrNull()?.let { error ->
            if (error is VelaSessionExpiredException) {
                if (handleExpiredSession) {
                    handleRequestFailure(
                        error,
                        "同步小火箭数据失败，请稍后再试。",
                    )
                } else {
                    // Without expiry handling, an expired session is shown as a credential error
                    // and local auth is cleared.
                    clearLocalAuthState()
                    setUiState(
                        uiState.copy(
                            isLoading = false,
                            authError = tr("用户名或密码错误"),
                            authNotice = null,
                        )
                    )
                }
            } else if (loadFailure) {
                setUiState(
                    uiState.copy(
                        isRestoringSession = false,
                    )
                )
                handleRequestFailure(
                    error,
                    "同步小火箭数据失败，请稍后再试。",
                )
            } else if (
                !restoreCachedBootstrapIfAvailable(
                    resetToken,
                    currentHasAccount,
                    currentToken,
                )
            ) {
                // No cached snapshot was restored; isRestoringSession is cleared only when
                // loadingRestore is set.
                setUiState(
                    when {
                        resetToken -> uiState.copy(
                            isLoading = false,
                            isRestoringSession = if (loadingRestore) false else uiState.isRestoringSession,
                        )

                        loadingRestore -> uiState.copy(isRestoringSession = false)
                        else -> uiState
                    }
                )
            }
        }
    }

    private fun persistSessionBasics() {
        // Without a token nothing is written, so stored session values are kept.
        if (uiState.token.isBlank()) {
            return
        }
        // The selected node is stored under a key built from the base URL and token.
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
        // A stored 0 or a missing value both mean no recorded connection time.
        return preferences.getLong("vpn_connected_at", 0L).takeIf { it > 0L }
    }

    private suspend fun prepareManagedProfileForNode(nodeId: String): Profile? = withContext(Dispatchers.IO) {
        val token = uiState.token
        val baseUrl = normalizeBaseUrl(uiState.apiBaseUrl)
        val node = uiState.nodes.firstOrNull { it.id == nodeId }
        if (node == null) {
            error("节点不存在，请刷新线路后重试。")
        }
        val encodedNodeId = URLEncoder.encode(nodeId, Charsets.UTF_8.name())
        val encodedRoutingMode = URLEncoder.encode(uiState.preferences.network.routingMode, Charsets.UTF_8.name())
        // Example: " Smart Mode " becomes "smart-mode", and a blank mode becomes "smart".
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
        // The key is the first 24 hex characters, 12 bytes, of the digest, so a different token,
        // node or outbound selects a different file.
        val configFile = File(configDir, "vela-managed-$configKey.json")
        val remoteJson = try {
            request(
                url = "$baseUrl/api/v1/config/singbox?platform=android&routing_mode=$encodedRoutingMode&node_id=$encodedNodeId",
                method = "GET",
                token = token,
            )
        } catch (error: Throwable) {
            // Cancellation is rethrown first so it is never treated as a fetch failure.
            if (error is CancellationException) {
                throw error
            }
            // A cancelled job stops here instead of falling back to the cached file.
            coroutineContext.ensureActive()
            // Fall back to a cached config no older than one day when the failure is retryable.
            val fallback = if (shouldRetryRequest("GET", error = error) && configFile.isFile && configFile.length() > 0L) {
                val ageMillis = System.currentTimeMillis() - configFile.lastModified()
                // 86_400_000 ms is 24 hours; a negative age, from a modification time later than
                // now, also rejects the file.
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
        coroutineContext.ensureActive()
        // The token is re-read after the fetch; if the session changed meanwhile, the config is
        // discarded and not installed under the new session.
        if (uiState.token != token) {
            throw CancellationException("Session changed during config fetch")
        }
        if (!velaConfigMatchesNode(remoteJson, nodeId)) {
            error("线路配置与所选节点不一致，请刷新线路后重试。")
        }
        val remoteJsonWithLocalRules = normalizeManagedRemoteConfig(remoteJson)
        val preparedJson = VelaBundledRuleSets.prepare(getApplication(), remoteJsonWithLocalRules)
        logManagedConfigSummary(preparedJson)
        val newProfile = installVelaManagedProfile("小火箭 · 自动配置", configFile, preparedJson)
        logVpnLifecycle("VPN managed profile ready: node_id=$nodeId")
        newProfile
    }

    private suspend fun probeConnectivity(
        settings: VelaConnectivitySettings,
    ): VelaConnectivityDiagnostics = coroutineScope {
        // These browser checks finish before the latency and throughput probes start, so the two
        // phases never overlap.
        val browserChecks = listOf(
            async(Dispatchers.IO) { browserConnectivityCheck("人工智能", VelaAiTestEndpoint, settings.dnsPort) },
            async(Dispatchers.IO) { browserConnectivityCheck("哔哩哔哩", VelaBilibiliTestEndpoint, settings.dnsPort) },
        ).awaitAll().associateBy { it.label }

        // Disabled probes yield null; the Checked flags tell a disabled probe apart from a failed
        // one.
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
        // Example: 1_250_000 bytes in 1_000_000_000 ns is 10 Mbps. Zero bytes or 1 ms or less
        // gives 0.
        if (bytes > 0 && elapsedNanos > 1_000_000L) {
            // Multiplying by 8.0 moves the math to Double, so a large byte count cannot overflow
            // Int.
            val mbps = (bytes * 8.0 / (elapsedNanos / 1E9) / 1E6).toFloat()
            if (mbps < 0f) {
                return 0f
            }
            return mbps
        }
        return 0f
    }

}
