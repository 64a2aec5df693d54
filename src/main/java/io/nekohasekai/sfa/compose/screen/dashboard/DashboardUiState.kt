package io.nekohasekai.sfa.compose.screen.dashboard

import io.nekohasekai.libbox.StatusMessage
import io.nekohasekai.sfa.compose.model.Group
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.Profile

// What the dashboard shows: the service, the core's live status, profiles, clash mode, system proxy, groups,
// deprecated notes, the cards chosen and the open sheets.
data class DashboardUiState(
    val serviceStatus: Status = Status.Stopped,
    val connected: Boolean = false,
    val status: StatusMessage? = null,
    val profiles: List<Profile> = emptyList(),
    val selectedProfileId: Long = -1L,
    val selectingProfile: Boolean = false,
    val updatingProfileId: Long = -1L,
    val profileError: String? = null,
    val clashModes: List<String> = emptyList(),
    val clashMode: String = "",
    val systemProxyAvailable: Boolean = false,
    val systemProxyEnabled: Boolean = false,
    val systemProxySwitching: Boolean = false,
    val groups: List<Group> = emptyList(),
    val hasGroups: Boolean = false,
    val deprecatedNotes: List<DeprecatedNote> = emptyList(),
    val visibleCards: Set<CardGroup> = CardGroup.values().toSet(),
    val cardOrder: List<CardGroup> = CardGroup.values().toList(),
    val cardSettingsOpen: Boolean = false,
    val profilePickerOpen: Boolean = false,
    val quickSetupOpen: Boolean = false,
) {
    /** A config feature the core reports as deprecated, with where its migration is described. */
    data class DeprecatedNote(val description: String, val migrationLink: String)
}
