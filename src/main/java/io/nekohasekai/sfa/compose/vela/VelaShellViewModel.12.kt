package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VelaShellViewModel(
    application: Application,
    private val preferences: SharedPreferences,
) : AndroidViewModel(application) {
    private var pendingOrderPollingJob: Job? = null

    // Checks the condition on the main thread every 200 ms until it holds or the timeout runs out.
    private suspend fun waitForServiceState(condition: () -> Boolean, timeoutMs: Long): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            val ready = withContext(Dispatchers.Main) {
                condition()
            }
            if (ready) return true
            delay(200)
        }
        // One last check after the deadline, so a condition that became true during the final 200
        // ms delay still counts as ready.
        return withContext(Dispatchers.Main) {
            condition()
        }
    }

    fun cancelOrder(orderId: String) {
        if (uiState.token.isBlank()) return
        viewModelScope.launch {
            uiState = uiState.copy(
                isLoading = true,
                errorMessage = null,
            )
            // Any pending order polling is stopped before the cancel request is sent, so it cannot
            // keep running against the order being cancelled.
            pendingOrderPollingJob?.cancel()
            pendingOrderPollingJob = null
            runCatching {
                withContext(Dispatchers.IO) {
                    cancelOrderRequest(orderId)
                }
            }.onSuccess {
                // The cancellation is applied to local state before the billing and bootstrap
                // refreshes, which run afterwards without waiting on each other.
                applyCancelledOrderLocally(orderId)
                uiState = uiState.copy(
                    isLoading = false,
                    errorMessage = tr("订单已取消。"),
                )
                refreshBillingExperience(false, false)
                refreshBootstrap(false, false)
            }.onFailure { error ->
                handleRequestFailure(error, "取消订单失败，请稍后再试。")
            }
        }
    }

    fun changePassword(currentPassword: String, newPassword: String) {
        if (uiState.token.isBlank()) return
        viewModelScope.launch {
            uiState = uiState.copy(
                isLoading = true,
                errorMessage = null,
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    changePasswordRequest(
                        currentPassword = currentPassword,
                        newPassword = newPassword,
                    )
                }
            }.onSuccess {
                // A successful password change ends the local session, so the user has to sign in
                // again with the new password.
                clearLocalAuthState("密码已更新，请重新登录。")
            }.onFailure { error ->
                handleRequestFailure(error, "修改密码失败，请稍后重试。")
            }
        }
    }

    fun claimDailyTrial() {
        // The token is trimmed here, so a token of only whitespace returns early and no claim
        // request is made.
        val token = uiState.token.trim()
        if (token.isBlank()) return
        viewModelScope.launch {
            uiState = uiState.copy(
                errorMessage = null,
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    claimDailyTrialRequest(token)
                }
            }.onSuccess { response ->
                val currentUser = response.user
                val status = response.effectiveStatus()
                uiState = uiState.copy(
                    activePlanId = currentUser.activePlanId.trim(),
                    activePlanName = currentUser.activePlanName.trim(),
                    planExpiresAt = currentUser.planExpiresAt.trim(),
                    membershipActive = currentUser.membershipActive,
                    membershipLabel = currentUser.membershipLabel.trim(),
                    planType = currentUser.planType.trim(),
                    trialEnabled = status.enabled,
                    trialDurationMinutes = status.durationMinutes,
                    trialCanClaim = status.canClaim,
                    trialPaidMember = status.paidMember,
                    trialClaimedToday = status.claimedToday,
                    trialClaimDate = status.claimDate,
                    trialNextResetAt = status.nextResetAt,
                    errorMessage = tr("体验会员已领取。"),
                )
                refreshBootstrap(false, false)
            }.onFailure { error ->
                val inline = friendlyVelaError(error, "领取失败，请稍后再试。")
                // An "already claimed" failure, matched by text in either language, is shown as
                // today's claimed state instead of a generic request failure.
                if (inline.contains("已领取") || inline.contains("already", ignoreCase = true)) {
                    uiState = uiState.copy(
                        isLoading = false,
                        trialCanClaim = false,
                        trialClaimedToday = true,
                        errorMessage = tr("您今天已领取，请明天再来。"),
                    )
                } else {
                    handleRequestFailure(error, "领取失败，请稍后再试。")
                }
            }
        }
    }

    fun clearInlineError() {
        // The state is reassigned only when there is an error to clear.
        if (uiState.errorMessage != null) {
            uiState = uiState.copy(errorMessage = null)
        }
    }

    fun clearLocalCache() {
        // Only the bootstrap cache entry is removed; other preferences stay, apart from the help
        // access step reset to 0 below.
        preferences.edit().remove("bootstrap_cache").apply()
        VelaDiagnosticLogStore.clear(getApplication())
        uiState = uiState.copy(
            preferences = uiState.preferences.copy(
                help = uiState.preferences.help.copy(accessStepIndex = 0),
            ),
            errorMessage = tr("缓存已清理。"),
        )
    }
}
