package io.nekohasekai.sfa.compose.screen.dashboard

import io.nekohasekai.libbox.StatusMessage
import io.nekohasekai.libbox.SystemProxyStatus
import io.nekohasekai.sfa.compose.model.Group
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.Profile

// The dashboard's state transitions, under the names of the view-model functions that make them.

object `DashboardViewModel$onConnected$1` {
    @JvmStatic fun b(state: DashboardUiState) = state.copy(connected = true)
}

object `DashboardViewModel$onDisconnected$1` {
    @JvmStatic fun b(state: DashboardUiState) =
        state.copy(connected = false, status = null, groups = emptyList(), hasGroups = false, clashModes = emptyList(), systemProxyAvailable = false)
}

object `DashboardViewModel$selectProfile$1` {
    @JvmStatic fun b(state: DashboardUiState) = state.copy(selectingProfile = true)
    @JvmStatic fun c(state: DashboardUiState) =
        state.copy(selectingProfile = false, selectedProfileId = io.nekohasekai.sfa.database.ProfileManager.selectedProfileId)
}

object `DashboardViewModel$toggleSystemProxy$1` {
    @JvmStatic fun c(state: DashboardUiState) = state.copy(systemProxySwitching = true)
    @JvmStatic fun b(state: DashboardUiState) = state.copy(systemProxySwitching = false)
}

object `DashboardViewModel$updateProfile$1$1` {
    @JvmStatic fun b(profile: Profile, state: DashboardUiState) = state.copy(updatingProfileId = profile.id, profileError = null)
}

object `DashboardViewModel$updateProfile$1$2` {
    @JvmStatic fun b(profile: Profile, state: DashboardUiState) =
        state.copy(profiles = state.profiles.map { if (it.id == profile.id) profile else it })
}

object `DashboardViewModel$updateProfile$1$3` {
    @JvmStatic fun b(state: DashboardUiState) = state.copy(updatingProfileId = -1L)
}

// After a failed update: the profile is no longer updating; the error stays shown.
object `DashboardViewModel$updateProfile$1$5` {
    @JvmStatic fun b(state: DashboardUiState) = state.copy(updatingProfileId = -1L)
}

object `DashboardViewModel$deleteProfile$1$1` {
    @JvmStatic fun b(profile: Profile, state: DashboardUiState) = state.copy(profiles = state.profiles.filter { it.id != profile.id })
}

object `DashboardViewModel$selectClashMode$1$1` {
    @JvmStatic fun b(mode: String, state: DashboardUiState) = state.copy(clashMode = mode)
}

object `DashboardViewModel$updateClashMode$1` {
    @JvmStatic fun b(mode: String, state: DashboardUiState) = state.copy(clashMode = mode)
}

object `DashboardViewModel$initializeClashMode$1` {
    @JvmStatic fun b(modes: List<*>, selected: String, state: DashboardUiState) =
        state.copy(clashModes = modes.map { it as String }, clashMode = selected)
}

object `DashboardViewModel$reloadSystemProxyStatus$1$1` {
    @JvmStatic fun b(status: SystemProxyStatus, state: DashboardUiState) =
        state.copy(systemProxyAvailable = status.available, systemProxyEnabled = status.enabled)
}

object `DashboardViewModel$updateServiceStatus$1` {
    @JvmStatic fun b(status: Status, state: DashboardUiState) = state.copy(serviceStatus = status)
}

object `DashboardViewModel$updateStatus$1` {
    @JvmStatic fun b(status: StatusMessage, state: DashboardUiState) = state.copy(status = status)
}

object `DashboardViewModel$updateGroups$1` {
    @JvmStatic fun b(enabled: Boolean, groups: List<*>, state: DashboardUiState) =
        state.copy(hasGroups = enabled, groups = groups.map { it as Group })
}

object `DashboardViewModel$checkDeprecatedNotes$1$1$1` {
    @JvmStatic fun b(notes: List<*>, state: DashboardUiState) =
        state.copy(deprecatedNotes = notes.map { it as DashboardUiState.DeprecatedNote })
}
