package io.nekohasekai.sfa.compose.vela

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VelaShellViewModel(
    private val application: SFAApplication,
) : ViewModel() {

    fun resumeOrder(orderId: String, provider: String) {
        // Without a token the call silently does nothing.
        if (uiState.token.isBlank()) return
        viewModelScope.launch {
            setUiState(uiState.copy(isWorking = true, panelMessage = null))
            runCatching {
                withContext(Dispatchers.IO) {
                    VelaMagicNetwork.resumePaymentOrder(
                        application = application,
                        token = uiState.token,
                        paymentOrderId = orderId,
                        paymentProvider = provider,
                    )
                }
            }.onSuccess { response ->
                val checkoutUrl = response.checkoutUrl.ifBlank { response.order.checkoutUrl }.trim()
                // The top-level checkout URL wins and the order's URL is the fallback. A blank
                // result is stored as null and shows a message pointing to the billing page
                // instead.
                setUiState(
                    uiState.copy(
                        isWorking = false,
                        checkoutUrl = checkoutUrl.ifBlank { null },
                        panelMessage = if (checkoutUrl.isBlank()) {
                            tr("订单已恢复，请在账单页继续支付。")
                        } else {
                            tr("已打开支付页面，请完成支付后返回小火箭。")
                        },
                    ),
                )
                refreshBootstrap(false, false)
            }.onFailure { error ->
                handleRequestFailure(error, "继续支付失败，请稍后再试。")
            }
        }
    }

    fun revokeDevice(deviceId: String, onResult: (Boolean) -> Unit) {
        // A blank token reports failure at once through the callback, without launching a request.
        if (uiState.token.isBlank()) {
            onResult(false)
            return
        }
        viewModelScope.launch {
            setUiState(uiState.copy(isWorking = true, panelMessage = null))
            runCatching {
                withContext(Dispatchers.IO) {
                    VelaMagicNetwork.revokeDevice(application, uiState.token, deviceId)
                }
            }.onSuccess {
                setUiState(uiState.copy(isWorking = false))
                // The caller learns of success before the bootstrap refresh starts.
                onResult(true)
                refreshBootstrap()
            }.onFailure { error ->
                handleRequestFailure(error, "设备下线失败，请稍后重试。")
                onResult(false)
            }
        }
    }

    fun runSpeedTest() {
        if (uiState.token.isBlank()) return
        // Speed tests only run while the VPN is connected; otherwise only a hint message is set.
        if (uiState.vpnPhase != VelaVpnPhase.Connected) {
            setUiState(uiState.copy(panelMessage = tr("请先开启 VPN 后再测速")))
            return
        }

        viewModelScope.launch {
            setUiState(uiState.copy(isWorking = true, panelMessage = null))
            beginSpeedTestAnimation()
            runCatching {
                withContext(Dispatchers.IO) {
                    VelaMagicNetwork.runSpeedTest(application, uiState.token)
                }
            }.onSuccess { response ->
                setUiState(uiState.copy(isWorking = false))
                // The record is applied before the animation finishes, so the animation ends on
                // the new result.
                applySpeedTestRecord(response.record)
                finishSpeedTestAnimation(response.record)
            }.onFailure { error ->
                cancelSpeedTestAnimation(resetProgress = true)
                handleRequestFailure(error, "测速失败，请稍后重试。")
            }
        }
    }

    fun savePreferences(preferences: VelaPreferences) {
        if (uiState.token.isBlank()) return
        // The new preferences are applied locally before the server call returns, so a failed save
        // still leaves them in the UI state and in the routing-mode cache.
        setUiState(uiState.copy(preferences = preferences))
        cacheRoutingMode(preferences.network.routingMode)
        if (uiState.vpnPhase == VelaVpnPhase.Connected) {
            synchronizeManagedClashMode()
        }
        viewModelScope.launch {
            setUiState(uiState.copy(isWorking = true, panelMessage = null))
            runCatching {
                withContext(Dispatchers.IO) {
                    VelaMagicNetwork.savePreferences(application, uiState.token, preferences)
                }
            }.onSuccess { savedPreferences ->
                // A locally cached routing mode takes precedence over the saved one.
                val cachedRoutingMode = cachedRoutingMode()
                setUiState(
                    uiState.copy(
                        isWorking = false,
                        preferences = if (cachedRoutingMode.isNullOrBlank()) {
                            savedPreferences
                        } else {
                            savedPreferences.copy(
                                network = savedPreferences.network.copy(routingMode = cachedRoutingMode),
                            )
                        },
                    ),
                )
                // Runs again after the server reply because the saved preferences may differ from
                // those already synchronised above.
                if (uiState.vpnPhase == VelaVpnPhase.Connected) {
                    synchronizeManagedClashMode()
                }
            }.onFailure { error ->
                handleRequestFailure(error, "保存偏好设置失败，请稍后重试。")
            }
        }
    }

    fun selectNode(groupTag: String, outboundTag: String) {
        selectNodeInternal(groupTag = groupTag, outboundTag = outboundTag, reconnectAfterStop = false)
    }

    fun selectNodeAndReconnect(
        groupTag: String,
        outboundTag: String,
        onSelect: () -> Unit,
        onStopped: () -> Unit,
        onRestarted: () -> Unit,
        onDone: () -> Unit,
    ) {
        // Same as selectNode, except that reconnectAfterStop is true and the callbacks are passed
        // through.
        selectNodeInternal(
            groupTag = groupTag,
            outboundTag = outboundTag,
            reconnectAfterStop = true,
            onSelect = onSelect,
            onStopped = onStopped,
            onRestarted = onRestarted,
            onDone = onDone,
        )
    }
}
