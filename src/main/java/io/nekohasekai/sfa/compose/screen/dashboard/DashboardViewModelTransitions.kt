/*
 * Builds each dashboard state change as a function that returns a copy of DashboardUiState with a
 * few fields replaced. New data comes first and the state last, and nothing but the returned copy
 * changes. SelectProfileTransitions.endSelection is the only function that reads outside its
 * arguments, from ProfileManager.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import io.nekohasekai.libbox.StatusMessage
import io.nekohasekai.libbox.SystemProxyStatus
import io.nekohasekai.sfa.compose.model.Group
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.Profile

// The dashboard's state transitions, under the names of the view-model functions that make them.

object OnConnectedTransition {
    @JvmStatic fun markConnected(state: DashboardUiState) = state.copy(connected = true)
}

object OnDisconnectedTransition {
    /**
     * Clears everything the core supplied while connected, but keeps clashMode, systemProxyEnabled
     * and the deprecated notes as they were.
     */
    @JvmStatic fun markDisconnected(state: DashboardUiState) =
        state.copy(connected = false, status = null, groups = emptyList(), hasGroups = false, clashModes = emptyList(), systemProxyAvailable = false)
}

object SelectProfileTransitions {
    @JvmStatic fun beginSelection(state: DashboardUiState) = state.copy(selectingProfile = true)
    /**
     * The selected id is read back from the store rather than taken from a profile, so it matches
     * what was saved.
     */
    @JvmStatic fun endSelection(state: DashboardUiState) =
        state.copy(selectingProfile = false, selectedProfileId = io.nekohasekai.sfa.database.ProfileManager.selectedProfileId)
}

object ToggleSystemProxyTransitions {
    @JvmStatic fun beginSwitch(state: DashboardUiState) = state.copy(systemProxySwitching = true)
    @JvmStatic fun endSwitch(state: DashboardUiState) = state.copy(systemProxySwitching = false)
}

object UpdateProfileStartTransition {
    /**
     * Starting an update clears the last error, so an old failure does not stay shown beside a new
     * attempt.
     */
    @JvmStatic fun markUpdating(profile: Profile, state: DashboardUiState) = state.copy(updatingProfileId = profile.id, profileError = null)
}

object UpdateProfileResultTransition {
    /**
     * Matches by id. If no profile has that id, the list is unchanged and nothing is appended.
     */
    @JvmStatic fun replaceProfile(profile: Profile, state: DashboardUiState) =
        state.copy(profiles = state.profiles.map { if (it.id == profile.id) profile else it })
}

object UpdateProfileEndTransition {
    @JvmStatic fun endUpdate(state: DashboardUiState) = state.copy(updatingProfileId = -1L)
}

// After a failed update: the profile is no longer updating; the error stays shown.
object UpdateProfileFailureTransition {
    @JvmStatic fun endUpdate(state: DashboardUiState) = state.copy(updatingProfileId = -1L)
}

object DeleteProfileTransition {
    /**
     * Filters by id, so an updated copy with a newer lastUpdated is removed just the same.
     */
    @JvmStatic fun removeProfile(profile: Profile, state: DashboardUiState) = state.copy(profiles = state.profiles.filter { it.id != profile.id })
}

object SelectClashModeTransition {
    @JvmStatic fun withClashMode(mode: String, state: DashboardUiState) = state.copy(clashMode = mode)
}

object UpdateClashModeTransition {
    @JvmStatic fun withClashMode(mode: String, state: DashboardUiState) = state.copy(clashMode = mode)
}

object InitializeClashModeTransition {
    /**
     * Each mode is cast to String, and a non-String element throws.
     */
    @JvmStatic fun withClashModes(modes: List<*>, selected: String, state: DashboardUiState) =
        state.copy(clashModes = modes.map { it as String }, clashMode = selected)
}

object ReloadSystemProxyStatusTransition {
    @JvmStatic fun withSystemProxyStatus(status: SystemProxyStatus, state: DashboardUiState) =
        state.copy(systemProxyAvailable = status.available, systemProxyEnabled = status.enabled)
}

object UpdateServiceStatusTransition {
    @JvmStatic fun withServiceStatus(status: Status, state: DashboardUiState) = state.copy(serviceStatus = status)
}

object UpdateStatusTransition {
    @JvmStatic fun withStatus(status: StatusMessage, state: DashboardUiState) = state.copy(status = status)
}

object UpdateGroupsTransition {
    /**
     * hasGroups is taken as given, not derived from the list.
     */
    @JvmStatic fun withGroups(hasGroups: Boolean, groups: List<*>, state: DashboardUiState) =
        state.copy(hasGroups = hasGroups, groups = groups.map { it as Group })
}

object CheckDeprecatedNotesTransition {
    @JvmStatic fun withDeprecatedNotes(notes: List<*>, state: DashboardUiState) =
        state.copy(deprecatedNotes = notes.map { it as DashboardUiState.DeprecatedNote })
}
