package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.ContentResolver
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.UUID

class VelaShellViewModel(application: Application) : AndroidViewModel(application) {
    private val json = VELA_CONFIG_JSON
    private val preferences: SharedPreferences

    /**
     * Does blocking network I/O and may sleep between attempts, so it must be called off the main
     * thread.
     */
    fun request(url: String, method: String, body: String? = null, token: String? = null, timeoutMillis: Int = 12_000): String {
        val normalizedMethod = method.uppercase(Locale.ROOT)
        val pathForLog = runCatching {
            val parsed = URL(url)
            buildString {
                append(parsed.path)
                if (!parsed.query.isNullOrBlank()) append("?").append(parsed.query)
            }
        }.getOrElse { url }
        val isAuthEntryRequest = isAuthEntryRequestPath(pathForLog)
        VelaDiagnosticLogStore.append(
            getApplication(),
            "api_request method=$normalizedMethod path=$pathForLog",
        )
        // Only a bodiless GET gets a second attempt, so a write is never sent twice.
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
                // Error responses are read from errorStream. When no stream is available, the text
                // is empty rather than null.
                val text = (if (code in 200..299) connection.inputStream else connection.errorStream)
                    ?.let { BufferedReader(InputStreamReader(it)) }
                    ?.use(BufferedReader::readText)
                    .orEmpty()
                VelaDiagnosticLogStore.append(
                    getApplication(),
                    "api_response method=$normalizedMethod path=$pathForLog status=$code bytes=${text.length}",
                )
                if (code in 200..299) {
                    return decryptVelaPayloadIfNeeded(text, token)
                }
                // Skips to the next attempt; the finally block still disconnects this connection
                // first.
                if (attempt + 1 < maxAttempts && shouldRetryRequest(normalizedMethod, status = code)) {
                    Thread.sleep(retryDelayMillis(attempt))
                    return@repeat
                }
                val errorPayload = runCatching { json.decodeFromString<VelaErrorPayload>(text) }.getOrNull()
                val rawMessage = errorPayload?.error ?: text
                VelaDiagnosticLogStore.append(
                    getApplication(),
                    "api_error method=$normalizedMethod path=$pathForLog status=$code message=${rawMessage.take(180)}",
                )
                val message = errorPayload?.error ?: text
                // A 419 only becomes VelaExternalUrlException when the message carries a non-blank
                // external URL; otherwise it falls through to the checks below.
                if (code == 419) {
                    val externalUrl = message.externalUrlFromError()
                    if (externalUrl.isNotBlank()) throw VelaExternalUrlException(externalUrl)
                }
                // A rejected login gets a fixed credentials message instead of the server text. It
                // is checked before session expiry, so a failed login is never reported as being
                // kicked offline.
                if (
                    pathForLog.startsWith("/api/v1/auth/login") &&
                    code in intArrayOf(400, 401, 403)
                ) {
                    throw IllegalStateException("用户名或密码错误")
                }
                // Auth entry requests are excluded so their failures cannot trigger the
                // forced-logout path.
                if (!isAuthEntryRequest && isVelaSessionExpired(
                        message = message,
                        status = code,
                    )
                ) {
                    throw VelaSessionExpiredException("您已被踢下线。")
                }
                throw IllegalStateException(friendlyVelaMessage(message, code))
            } catch (error: Throwable) {
                lastError = VelaControlPlaneNetwork.failure(connection, error)
                val attemptNumber = attempt + 1
                VelaDiagnosticLogStore.append(
                    getApplication(),
                    "api_transport_error method=$normalizedMethod path=$pathForLog attempt=$attemptNumber error=${error.javaClass.simpleName}:${error.message.orEmpty().take(180)}",
                )
                if (attemptNumber < maxAttempts && shouldRetryRequest(normalizedMethod, error = error)) {
                    Thread.sleep(retryDelayMillis(attempt))
                } else {
                    throw lastError as Throwable
                }
            } finally {
                connection?.disconnect()
            }
        }
        // Fallback for a loop that ends without returning or throwing.
        throw lastError ?: IllegalStateException("小火箭服务响应异常，请稍后重试。")
    }

    /**
     * Sends one part named "file" with no retry. Errors are collected in failure inside apply and
     * thrown after it, because return@apply only leaves the block.
     */
    fun requestMultipart(url: String, uri: Uri, resolver: ContentResolver, token: String? = null): String? {
        val boundary = "Boundary-${UUID.randomUUID()}"
        var text = ""
        var failure: Throwable? = null
        val functionUrl = url
        val functionUri = uri
        val functionResolver = resolver
        val functionToken = token
        (VelaControlPlaneNetwork.open(getApplication(), URL(functionUrl))).apply {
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
            if (!functionToken.isNullOrBlank()) {
                setRequestProperty("Authorization", "Bearer $functionToken")
            }
            // Without a display name, the part is labelled "support-upload".
            val fileName = queryDisplayName(functionResolver, functionUri) ?: "support-upload"
            val mimeType = functionResolver.getType(functionUri) ?: "application/octet-stream"
            DataOutputStream(outputStream).use { dataOutput ->
                dataOutput.writeBytes("--$boundary\r\n")
                dataOutput.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"$fileName\"\r\n")
                dataOutput.writeBytes("Content-Type: $mimeType\r\n\r\n")
                // An unreadable Uri throws straight out of the block rather than through failure.
                functionResolver.openInputStream(functionUri)?.use { inputStream ->
                    inputStream.copyTo(dataOutput)
                } ?: throw IllegalStateException("图片或视频读取失败，请重新选择。")
                // The leading CRLF ends the file bytes before the closing boundary.
                dataOutput.writeBytes("\r\n--$boundary--\r\n")
                dataOutput.flush()
            }
            val statusCode = responseCode
            val stream = if (statusCode in 200..299) inputStream else errorStream
            text = stream?.let { BufferedReader(InputStreamReader(it)) }?.use(BufferedReader::readText).orEmpty()
            if (responseCode in 200..299) {
                return@apply
            }
            val message = runCatching { json.decodeFromString<VelaErrorPayload>(text).error }
                .getOrNull()
                ?: text
            if (responseCode == 419) {
                val externalUrl = message.externalUrlFromError()
                if (externalUrl.isNotBlank()) failure = VelaExternalUrlException(externalUrl)
            }
            if (failure != null) return@apply
            // Unlike request, no path is exempt here, so any matching error maps to session
            // expiry.
            if (isVelaSessionExpired(
                    message = message,
                    status = responseCode,
                )
            ) {
                failure = VelaSessionExpiredException("您已被踢下线。")
            } else {
                failure = IllegalStateException(friendlyVelaMessage(message, responseCode))
            }
        }
        val asyncError = failure
        if (asyncError != null) throw asyncError
        return text
    }

    /**
     * Priority: a positive argument, then the persisted time, then an estimate. For example, a
     * fallback of 90 s gives now minus 90 000 ms.
     */
    private fun resolveVpnConnectedAtMillis(connectedAtMs: Long? = null): Long {
        val provided = connectedAtMs?.takeIf { it > 0L }
        if (provided != null) return provided
        persistedVpnConnectedAtMillis()?.let { return it }
        return System.currentTimeMillis() - velaRuntimeFallbackSeconds(uiState.uptime) * 1000L
    }

    private fun restoreCachedBootstrapIfAvailable(
        updateRuntime: Boolean,
        loading: Boolean,
        expectedToken: String,
    ): Boolean {
        // Rejects an empty cache and a blank or stale token before any decoding work.
        val rawCache = preferences.getString("bootstrap_cache", "").orEmpty().trim()
        if (
            rawCache.isBlank() ||
            uiState.token != expectedToken ||
            expectedToken.isBlank()
        ) {
            return false
        }

        // A cache that fails to decode is removed so it is not retried on every launch.
        val cached = runCatching { json.decodeFromString<VelaBootstrapResponse>(rawCache) }
            .onFailure { preferences.edit().remove("bootstrap_cache").apply() }
            .getOrNull()
            ?: return false
        // The token is checked again after decoding so a snapshot is never applied to a different
        // session.
        if (uiState.token != expectedToken) return false
        applyBootstrapSnapshot(cached, updateRuntime, loading)
        // The cached snapshot is shown first, then replaced by a live refresh 1.2 s later.
        if (uiState.token.isNotBlank()) {
            viewModelScope.launch {
                delay(1_200)
                refreshBootstrap(false, false)
            }
        }
        return true
    }

}
