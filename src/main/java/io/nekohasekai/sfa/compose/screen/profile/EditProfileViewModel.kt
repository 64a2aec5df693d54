/*
 * Holds the edit-profile form as one immutable state in a StateFlow and replaces it on each edit.
 * load copies a stored profile into the fields, and each update method changes one field. save
 * validates the form, writes a copy of the profile through ProfileManager and reloads the fields
 * from that copy, so hasChanges turns false.
 */
package io.nekohasekai.sfa.compose.screen.profile

import androidx.lifecycle.ViewModel
import io.nekohasekai.sfa.database.Profile
import io.nekohasekai.sfa.database.ProfileManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The edit-profile form: the stored profile and the fields as edited. */
data class EditProfileUiState(
    val profile: Profile? = null,
    val name: String = "",
    val remoteUrl: String = "",
    val autoUpdate: Boolean = false,
    val autoUpdateInterval: String = "",
    val icon: String? = null,
    val error: String? = null,
) {
    /**
     * Fields are compared as text, so an interval of 60 edited to "060", or emptied, counts as a
     * change even though save would keep 60.
     */
    val hasChanges: Boolean
        get() = profile != null && (name != profile.name || remoteUrl != profile.remoteUrl || autoUpdate != profile.autoUpdate ||
            autoUpdateInterval != profile.autoUpdateInterval.toString() || icon != profile.icon)
}

/** Loads a profile from the store into the form and saves the form back. */
class EditProfileViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(EditProfileUiState())
    val uiState: StateFlow<EditProfileUiState> = _uiState

    fun load(id: Long) {
        // Loading the same id again does nothing, so edits survive repeated loads.
        if (_uiState.value.profile?.id == id) return
        // An unknown id leaves the state as it was.
        val profile = ProfileManager.get(id) ?: return
        _uiState.value = EditProfileUiState(profile, profile.name, profile.remoteUrl, profile.autoUpdate, profile.autoUpdateInterval.toString(), profile.icon)
    }

    fun updateName(name: String) = _uiState.update { it.copy(name = name, error = null) }

    fun updateRemoteUrl(url: String) = _uiState.update { it.copy(remoteUrl = url) }

    fun updateAutoUpdate(enabled: Boolean) = _uiState.update { it.copy(autoUpdate = enabled) }

    // The interval in minutes: digits only.
    fun updateAutoUpdateInterval(minutes: String) = _uiState.update { it.copy(autoUpdateInterval = minutes.filter(Char::isDigit)) }

    fun updateIcon(icon: String?) = _uiState.update { it.copy(icon = icon) }

    // Keeps the form in the store; a profile needs a name, as an import does. True when saved.
    fun save(): Boolean {
        val state = _uiState.value
        val profile = state.profile ?: return false
        // Blank includes whitespace only. The name is saved untrimmed, while the link is trimmed.
        if (state.name.isBlank()) {
            _uiState.update { it.copy(error = "The profile needs a name.") }
            return false
        }
        // An interval that toIntOrNull rejects, such as an empty field or one too large for Int,
        // keeps the stored interval.
        val saved = profile.copy(
            name = state.name, remoteUrl = state.remoteUrl.trim(), autoUpdate = state.autoUpdate,
            autoUpdateInterval = state.autoUpdateInterval.toIntOrNull() ?: profile.autoUpdateInterval, icon = state.icon,
        )
        ProfileManager.update(saved)
        // Reloading from the saved copy shows the trimmed link and the interval as stored.
        _uiState.value = EditProfileUiState(saved, saved.name, saved.remoteUrl, saved.autoUpdate, saved.autoUpdateInterval.toString(), saved.icon)
        return true
    }
}
