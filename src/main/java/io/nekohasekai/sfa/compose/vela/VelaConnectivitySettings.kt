package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a fresh tunnel is checked: the probe URLs and how many must answer, the timeouts, and which
 * diagnostics run.
 */
@Serializable
internal data class VelaConnectivitySettings(
    @SerialName("probe_urls")
    val probeUrls: List<String> = emptyList(),
    @SerialName("required_successes")
    val requiredSuccesses: Int = 1,
    @SerialName("probe_timeout_ms")
    val probeTimeoutMs: Int = 5_000,
    @SerialName("tcp_ping_timeout_ms")
    val tcpPingTimeoutMs: Int = 1_500,
    @SerialName("dns_port")
    val dnsPort: Int = 53,
    @SerialName("latency_enabled")
    val latencyEnabled: Boolean = true,
    @SerialName("download_enabled")
    val downloadEnabled: Boolean = false,
    @SerialName("upload_enabled")
    val uploadEnabled: Boolean = false,
) {
    // Trimmed http(s) URLs, each once, in the given order.
    fun normalizedUrls(): List<String> = probeUrls
        .map { it.trim() }
        .filter { it.startsWith("http://", ignoreCase = true) || it.startsWith("https://", ignoreCase = true) }
        .distinct()

    // At least one and at most every URL must answer.
    fun requiredSuccessCount(urlCount: Int): Int = requiredSuccesses.coerceIn(1, maxOf(urlCount, 1))
}
