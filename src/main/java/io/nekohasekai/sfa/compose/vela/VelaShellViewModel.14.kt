package io.nekohasekai.sfa.compose.vela

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class VelaShellViewModel : ViewModel() {
    private var managedConnectionAttemptActive = false
    private var managedConnectionProbeConfirmed = false
    private var paymentRecheckJob: Job? = null
    private val eventWebSocketClient = OkHttpClient()

    fun markMessagesRead(messageIds: List<String>) {
        if (uiState.token.isBlank()) {
            return
        }
        viewModelScope.launch {
            setUiState(
                uiState.copy(
                    isLoading = true,
                    noticeMessage = null,
                ),
            )
            // An empty id set marks every message as read.
            val normalizedIds = messageIds.map { it.trim() }.filter { it.isNotEmpty() }.toSet()
            // Mark the messages read locally first, so the list updates before the server
            // confirms.
            setUiState(
                uiState.copy(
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
                ),
            )
            // The sync runs only if the mark request succeeded; a failure in either step ends up
            // in requestResult and is reported once below.
            val requestResult =
                runCatching {
                    withContext(Dispatchers.IO) {
                        requestMarkMessagesRead(messageIds)
                    }
                }.fold(
                    onSuccess = { _ ->
                        runCatching {
                            withContext(Dispatchers.IO) {
                                syncMessagesExperience()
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
            // The server-synced list replaces the one updated locally above.
            requestResult.getOrNull()?.let { syncedExperience ->
                setUiState(
                    uiState.copy(
                        isLoading = false,
                        experience =
                            uiState.experience.copy(
                                messages = normalizedMessagesExperience(syncedExperience),
                            ),
                    ),
                )
            }
        }
    }

    fun markVpnDisconnected(message: String) {
        val nextMessage = tr(message)
        managedConnectionAttemptActive = false
        managedConnectionProbeConfirmed = false
        logVpnLifecycle("VPN disconnected: message=$nextMessage")
        stopRuntimeUptimeClock(clearUptime = true)
        stopDashboardSpeedProbe(resetStats = true)
        // The flags, uptime clock and speed probe are reset even when nothing else changes; only a
        // repeated identical state update is skipped.
        if (uiState.vpnPhase == VelaVpnPhase.Disconnected && uiState.vpnStatusMessage == nextMessage) {
            return
        }
        setUiState(
            uiState.copy(
                vpnPhase = VelaVpnPhase.Disconnected,
                vpnStatusMessage = nextMessage,
            ),
        )
    }

    override fun onCleared() {
        stopEventStream()
        stopDashboardSpeedProbe(resetStats = false)
        // Release the WebSocket client's threads and idle connections.
        (eventWebSocketClient.dispatcher.executorService as ThreadPoolExecutor).shutdown()
        eventWebSocketClient.connectionPool.evictAll()
        super.onCleared()
    }

    fun recheckPayments() {
        // Both the running job and the state flag block a second recheck while one is in progress.
        if (paymentRecheckJob?.isActive == true || uiState.isRecheckingPayments) {
            return
        }
        // The token is captured so that work finishing after a token change leaves the new
        // session's state alone.
        val token = uiState.token.trim()
        if (!uiState.isAuthenticated || token.isBlank()) {
            return
        }
        setUiState(
            uiState.copy(
                isRecheckingPayments = true,
                noticeMessage = null,
            ),
        )
        paymentRecheckJob =
            viewModelScope.launch {
                try {
                    val response =
                        withContext(Dispatchers.IO) {
                            requestPaymentRecheck(token)
                        }
                    if (uiState.token != token) {
                        return@launch
                    }
                    if (!response.ok) {
                        // A failure reported by the server is thrown, so the catch below reports
                        // it the same way as a network error.
                        throw IllegalStateException(response.message)
                    }
                    performBootstrapRefresh(
                        background = false,
                        silent = false,
                    )
                    // The token is checked again because the refresh suspends, and the token may
                    // change meanwhile.
                    if (uiState.token == token) {
                        setUiState(
                            uiState.copy(
                                noticeMessage = tr(response.message),
                            ),
                        )
                    }
                } catch (error: CancellationException) {
                    // Rethrown so that coroutine cancellation, such as when viewModelScope is
                    // cancelled, is not shown as a recheck failure.
                    throw error
                } catch (error: Exception) {
                    if (uiState.token == token) {
                        handleRequestFailure(error, "查单失败，请稍后重试。")
                    }
                } finally {
                    if (uiState.token == token) {
                        setUiState(
                            uiState.copy(
                                isRecheckingPayments = false,
                            ),
                        )
                    }
                }
            }
    }
}
