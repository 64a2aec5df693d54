package io.nekohasekai.sfa.compose.vela

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VelaShellViewModel(
    val preferences: SharedPreferences,
) : androidx.lifecycle.a_2() {
    /**
     * Cleared when sign-out fails for a reason other than session expiry.
     */
    var intentionalAuthResetInProgress: Boolean = false

    fun selectPlan(planId: String, provider: String) {
        // Without a token this returns silently. sendSupportChatMessage instead reports false.
        if (uiState.token.isBlank()) return
        viewModelScope.launch {
            beginIntentionalAuthReset()
            uiState = uiState.copy(
                isLoading = true,
                errorText = null,
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    createCheckout(planId, provider = provider)
                }
            }.onSuccess { response ->
                val checkoutUrl = response.checkoutUrl.ifBlank { response.order.checkoutUrl }.trim()
                uiState = uiState.copy(
                    isLoading = false,
                    lastCheckoutUrl = checkoutUrl.ifBlank { null },
                    errorText = if (checkoutUrl.isBlank()) {
                        tr("订单已创建，请在账单页继续支付。")
                    } else {
                        tr("已打开支付页面，请完成支付后返回小火箭。")
                    },
                )
                // resetErrorText = false keeps the checkout message just set.
                refreshBootstrap(resetErrorText = false, retry = false)
            }.onFailure { error ->
                handleRequestFailure(error, "创建订单失败，请稍后再试。")
            }
        }
    }

    fun sendSupportChatMessage(
        text: String,
        attachments: List<VelaSupportAttachment>,
        onResult: (Boolean) -> Unit,
    ) {
        if (uiState.token.isBlank()) {
            onResult(false)
            return
        }
        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true, errorText = null)
            runCatching {
                withContext(Dispatchers.IO) {
                    sendSupportMessage(text, attachments)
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

    fun setApiBaseUrl(baseUrl: String) {
        // The same normalized value goes to state and preferences, so they always match.
        val normalizedBaseUrl = normalizeBaseUrl(baseUrl)
        uiState = uiState.copy(apiBaseUrl = normalizedBaseUrl, errorText = null)
        preferences.edit().putString("api_base_url", normalizedBaseUrl).apply()
    }

    fun signIn(email: String, password: String, register: Boolean, inviteCode: String) {
        viewModelScope.launch {
            uiState = uiState.copy(
                isLoading = true,
                apiBaseUrl = normalizeBaseUrl(uiState.apiBaseUrl),
                errorText = null,
                statusText = null,
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    signInRequest(register, email, password, inviteCode)
                }
            }.onSuccess { (token, user) ->
                uiState = uiState.copy(
                    token = token,
                    sessionExpired = false,
                    isAuthenticated = true,
                    sessionExpiredMessage = "",
                    sessionUserEmail = user.email,
                    selectedNodeId = user.selectedNodeId.trim(),
                    sessionPlanId = user.activePlanId.trim(),
                    sessionPlanName = user.activePlanName.trim(),
                    sessionPlanExpiresAt = user.planExpiresAt.trim(),
                    sessionMembershipActive = user.membershipActive,
                    sessionMembershipLabel = user.membershipLabel.trim(),
                    sessionPlanType = user.planType.trim(),
                    errorText = null,
                )
                persistSessionBasics()
                refreshBootstrap(showLoading = false)
            }.onFailure { error ->
                if (!register && error is VelaSessionExpiredException) {
                    uiState = uiState.copy(
                        isLoading = false,
                        errorText = tr("用户名或密码错误"),
                        statusText = null,
                    )
                } else {
                    handleRequestFailure(error, "登录小火箭失败，请稍后再试。")
                }
            }
        }
    }

    fun signOut() {
        // Token and base URL are captured before launching, so the request uses the values from
        // the moment of the call even if state changes meanwhile.
        val token = uiState.token
        val baseUrl = normalizeBaseUrl(uiState.apiBaseUrl)
        // With no token there is nothing to revoke remotely, so only local state is cleared.
        if (token.isBlank()) {
            clearLocalAuthState()
            return
        }
        beginIntentionalAuthReset()
        viewModelScope.launch {
            uiState = uiState.copy(
                isLoading = true,
                errorText = null,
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

}
