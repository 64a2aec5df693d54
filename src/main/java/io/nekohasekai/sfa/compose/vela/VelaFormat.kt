package io.nekohasekai.sfa.compose.vela

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlin.coroutines.cancellation.CancellationException

private val metricNumber = Regex("""-?\d+(?:\.\d+)?""")

// The first number in a metric text: "12.3 Mbps" gives 12.3, and a text without one gives 0.
internal fun parseMetricNumber(text: String): Float =
    metricNumber.find(text)?.value?.toFloatOrNull() ?: 0f

// Seconds as "HH:MM:SS"; hours keep counting past 99.
internal fun velaRuntimeUptimeText(seconds: Long): String {
    val value = seconds.coerceAtLeast(0L)
    return "%02d:%02d:%02d".format(value / 3600, value % 3600 / 60, value % 60)
}

// The inverse of velaRuntimeUptimeText; 0 when the text is not "H:M:S".
internal fun velaRuntimeFallbackSeconds(uptime: String): Long {
    val parts = uptime.trim().split(':').map { it.trim().toLongOrNull() ?: return 0L }
    if (parts.size != 3 || parts.any { it < 0 }) return 0L
    return parts[0] * 3600 + parts[1] * 60 + parts[2]
}

/**
 * An expiry as an ISO-8601 instant, or "" when blank or unreadable. Offsets are applied, dates and
 * times without one count as UTC, and plain numbers as epoch seconds (or milliseconds when large).
 */
internal fun String.normalizedMembershipExpiryText(): String {
    val text = trim()
    if (text.isEmpty()) return ""
    return runCatching { Instant.parse(text) }
        .recoverCatching { OffsetDateTime.parse(text.replace(' ', 'T')).toInstant() }
        .recoverCatching { LocalDateTime.parse(text.replace(' ', 'T')).toInstant(ZoneOffset.UTC) }
        .recoverCatching { LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC) }
        .recoverCatching {
            val number = text.toLong()
            if (number > 100_000_000_000L) Instant.ofEpochMilli(number) else Instant.ofEpochSecond(number)
        }
        .map(Instant::toString)
        .getOrDefault("")
}

private val externalUrl = Regex("""https?://[^\s"'<>，。）)]+""")

// The http(s) URL carried in an error text, or "".
internal fun String.externalUrlFromError(): String = externalUrl.find(this)?.value.orEmpty()

/**
 * The server's error text as it is; a blank or HTML body gets a text by status instead.
 */
internal fun friendlyVelaMessage(message: String, status: Int): String {
    val text = message.trim()
    if (text.isNotEmpty() && !text.startsWith("<")) return text
    return if (status in 500..599) "小火箭服务暂时不可用，请稍后重试。" else "小火箭服务响应异常，请稍后重试。"
}

/**
 * Failures the app raises with a text (server messages, decryption errors) keep that text; any
 * other failure, such as a network error or a cancellation, shows the fallback.
 */
internal fun friendlyVelaError(error: Throwable, fallback: String): String {
    val message = error.message?.trim().orEmpty()
    return if (error is IllegalStateException && error !is CancellationException && message.isNotEmpty()) {
        message
    } else {
        fallback
    }
}

// Copies the value only when there is something to copy.
internal fun velaInfoLineCopyIfNeeded(value: String, clipboardManager: ClipboardManager) {
    if (value.isNotBlank()) {
        clipboardManager.setText(AnnotatedString(value))
    }
}
