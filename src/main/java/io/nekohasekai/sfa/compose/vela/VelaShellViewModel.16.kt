package io.nekohasekai.sfa.compose.vela

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VelaShellViewModel(
    private val app: Application,
) : AndroidViewModel(app) {

    fun refreshMessagesExperience(showLoading: Boolean = false, surfaceErrors: Boolean = false) {
        // A blank token or a false beginRefresh skips the work entirely; the refresh is only
        // paired with endRefresh below once beginRefresh has succeeded.
        if (uiState.token.isBlank() || !beginRefresh("messages")) return
        viewModelScope.launch {
            try {
                // The result goes to both outcome handlers, so they only undo loading that this
                // call actually showed.
                val loadingShown = beginSilentExperienceRefresh(showLoading)
                runCatching {
                    // Only the fetch runs on IO; the uiState writes below run back on
                    // viewModelScope's main dispatcher.
                    withContext(Dispatchers.IO) { fetchMessagesExperience() }
                }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, loadingShown)
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(
                            messages = normalizedMessagesExperience(experience),
                        ),
                    )
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步消息中心失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        loadingShown,
                    )
                }
            } finally {
                // Runs on success, failure and cancellation alike, so every successful
                // beginRefresh("messages") is matched.
                endRefresh("messages")
            }
        }
    }

    fun refreshProfileExperience(showLoading: Boolean, surfaceErrors: Boolean) {
        // Only the billing section follows the caller's loading flag; the rest refresh silently.
        refreshBillingExperience(showLoading, surfaceErrors)
        // Each section has its own guard key, so a section that is already refreshing is skipped
        // without blocking the others.
        refreshDevicesExperience(surfaceErrors = surfaceErrors)
        refreshInviteExperience(surfaceErrors = surfaceErrors)
        refreshMessagesExperience(surfaceErrors = surfaceErrors)
        refreshSpeedExperience(surfaceErrors = surfaceErrors)
    }

    fun refreshSpeedExperience(showLoading: Boolean = false, surfaceErrors: Boolean = false) {
        if (uiState.token.isBlank() || !beginRefresh("speed")) return
        viewModelScope.launch {
            try {
                val loadingShown = beginSilentExperienceRefresh(showLoading)
                runCatching {
                    withContext(Dispatchers.IO) { fetchSpeedExperience() }
                }.onSuccess { experience ->
                    finishSilentExperienceRefresh(showLoading, loadingShown)
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(speed = experience),
                    )
                }.onFailure { error ->
                    handleSilentExperienceRefreshFailure(
                        error,
                        "同步测速数据失败，请稍后重试。",
                        showLoading,
                        surfaceErrors,
                        loadingShown,
                    )
                }
            } finally {
                endRefresh("speed")
            }
        }
    }

    fun refreshSupportChat(surfaceErrors: Boolean, onFinished: () -> Unit) {
        // The callback still fires when nothing is launched, so the caller gets exactly one
        // onFinished either way.
        if (uiState.token.isBlank() || !beginRefresh("support")) {
            onFinished()
            return
        }
        viewModelScope.launch {
            try {
                runCatching {
                    withContext(Dispatchers.IO) { fetchSupportExperience() }
                }.onSuccess { experience ->
                    uiState = uiState.copy(
                        experience = uiState.experience.copy(support = experience),
                    )
                }.onFailure { error ->
                    // An expired session is always reported so that it can be handled, even when errors are silent.
                    if (surfaceErrors || error is VelaSessionExpiredException) {
                        handleRequestFailure(error, "同步在线客服会话失败，请稍后重试。")
                    }
                }
            } finally {
                endRefresh("support")
                // Called after endRefresh, so a refresh started from the callback is not turned
                // away by the guard.
                onFinished()
            }
        }
    }

    fun requireMembership() {
        uiState = uiState.copy(membershipRequired = true)
    }
}
