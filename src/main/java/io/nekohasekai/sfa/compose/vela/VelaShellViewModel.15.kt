package io.nekohasekai.sfa.compose.vela

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VelaShellViewModel : ViewModel() {

    /**
     * Cancelled and cleared by refreshBootstrap when the token is blank, so order polling does not
     * outlive the session token.
     */
    private var pendingOrderPollingJob: Job? = null

    fun refreshBillingExperience(showLoading: Boolean, surfaceErrors: Boolean) {
        if (uiState.token.isBlank()) return
        // A refresh whose key beginRefresh refuses is dropped, not queued. Every accepted key is
        // released by endRefresh in the matching finally block.
        if (!beginRefresh("billing")) return
        viewModelScope.launch {
            try {
                // Called inside try so the billing key is still released if this throws. Its
                // result must go to both the success and failure handlers.
                val refreshSilently = beginSilentExperienceRefresh(showLoading)
                // The fetch runs on the IO dispatcher. The callbacks run back in viewModelScope,
                // so uiState is only written from that scope.
                runCatching { withContext(Dispatchers.IO) { fetchBillingExperience() } }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, refreshSilently)
                    val normalizedExperience = normalizedBillingExperience(experience)
                    // An empty plan list falls back to defaultVelaPlans, so membership
                    // normalization always has plans to match against.
                    val normalizedPlans = uiState.plans.ifEmpty { defaultVelaPlans() }
                    // Membership is derived from uiState as read after the fetch returns, so
                    // changes made while it was in flight are kept.
                    val membershipState = normalizedMembershipState(
                        activePlanId = uiState.activePlanId,
                        activePlanName = uiState.activePlanName,
                        planExpiresAt = uiState.planExpiresAt,
                        membershipActive = uiState.membershipActive,
                        membershipLabel = uiState.membershipLabel,
                        planType = uiState.planType,
                        plans = normalizedPlans,
                        experience = normalizedExperience
                    )
                    // A single copy publishes plans, membership and billing together, so observers
                    // never see them out of step.
                    uiState = uiState.copy(
                        plans = normalizedPlans,
                        activePlanId = membershipState.activePlanId,
                        activePlanName = membershipState.activePlanName,
                        planExpiresAt = membershipState.planExpiresAt,
                        membershipActive = membershipState.membershipActive,
                        membershipLabel = membershipState.membershipLabel,
                        planType = membershipState.planType,
                        experience = uiState.experience.copy(
                            billing = normalizedExperience
                        )
                    )
                    // Runs after uiState is updated, using the normalized orders.
                    syncPendingOrderPolling(normalizedExperience.orders)
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步账单数据失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        refreshSilently
                    )
                }
            } finally {
                endRefresh("billing")
            }
        }
    }

    fun refreshBootstrap(
        showLoading: Boolean,
        surfaceErrors: Boolean,
        forceLogoutOnSessionExpired: Boolean
    ) {
        // Nothing was started, so there is no refresh key to release. The loading and syncing
        // flags are reset so no indicator stays on.
        if (uiState.token.isBlank()) {
            pendingOrderPollingJob?.cancel()
            pendingOrderPollingJob = null
            uiState = uiState.copy(
                isLoading = false,
                bootstrapReady = false,
                isSyncing = false
            )
            return
        }
        if (!beginRefresh("bootstrap")) {
            // A refused call clears isLoading only when it asked for loading itself.
            if (showLoading) {
                uiState = uiState.copy(
                    isLoading = false
                )
            }
            return
        }
        viewModelScope.launch {
            try {
                // The third flag keeps its default value.
                performBootstrapRefresh(
                    showLoading,
                    surfaceErrors,
                    forceLogoutOnSessionExpired = forceLogoutOnSessionExpired
                )
            } finally {
                endRefresh("bootstrap")
            }
        }
    }

    fun refreshDevicesExperience(showLoading: Boolean, surfaceErrors: Boolean) {
        if (uiState.token.isBlank()) return
        if (!beginRefresh("devices")) return
        viewModelScope.launch {
            try {
                val refreshSilently = beginSilentExperienceRefresh(showLoading)
                runCatching { withContext(Dispatchers.IO) { fetchDevicesExperience() } }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, refreshSilently)
                    // Only the devices slice is replaced; the other experience slices keep their
                    // current values.
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(
                            devices = normalizedDevicesExperience(experience)
                        )
                    )
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步设备列表失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        refreshSilently
                    )
                }
            } finally {
                endRefresh("devices")
            }
        }
    }

    fun refreshInviteExperience(showLoading: Boolean, surfaceErrors: Boolean) {
        if (uiState.token.isBlank()) return
        if (!beginRefresh("invite")) return
        viewModelScope.launch {
            try {
                val refreshSilently = beginSilentExperienceRefresh(showLoading)
                runCatching { withContext(Dispatchers.IO) { fetchInviteExperience() } }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, refreshSilently)
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(
                            invite = normalizedInviteExperience(experience)
                        )
                    )
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步邀请信息失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        refreshSilently
                    )
                }
            } finally {
                endRefresh("invite")
            }
        }
    }
}
