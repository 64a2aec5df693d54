/*
 * Holds the dashboard's DashboardUiState and changes it through transition with mapper objects, or
 * in a few places by copying _uiState directly. VPNService.status drives the command client:
 * Started connects it and Stopped disconnects it, and the client's callbacks then feed connection,
 * status, groups and clash mode into the state. Core, store and network calls run on
 * Dispatchers.IO in viewModelScope. Card visibility and order persist in the "dashboard"
 * preferences as comma-joined CardGroup names, read in init and written by every card transition.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.StatusMessage
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.compose.base.BaseViewModel
import io.nekohasekai.sfa.compose.model.Group
import io.nekohasekai.sfa.compose.vela.VpnServiceControl
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.Profile
import io.nekohasekai.sfa.database.ProfileManager
import io.nekohasekai.sfa.database.ProfileType
import io.nekohasekai.sfa.database.Settings
import io.nekohasekai.sfa.utils.CommandClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

// The dashboard's view model: the app's VPN service, the core's status through the command client, the
// profiles, clash mode, system proxy, groups, deprecated notes and the card settings.
class DashboardViewModel(application: Application) :
    BaseViewModel<DashboardUiState>(application, DashboardUiState()), CommandClient.Handler {
    private val preferences = application.getSharedPreferences("dashboard", Context.MODE_PRIVATE)
    /**
     * Built with this view model as its handler, so the client's callbacks arrive at the overrides
     * below.
     */
    val commandClient = CommandClient(viewModelScope, this)

    /**
     * Settings.init runs first so later reads such as disableDeprecatedWarnings see loaded
     * settings. The saved cards replace the defaults before the status collection or the profile
     * load starts.
     */
    init {
        Settings.init(application)
        _uiState.value = _uiState.value.copy(visibleCards = savedVisibleCards(), cardOrder = savedCardOrder())
        viewModelScope.launch { VPNService.status.collect(::updateServiceStatus) }
        reloadProfiles()
    }

    /**
     * The state takes the new status before the client reacts. Statuses other than Started and
     * Stopped change only the state.
     */
    fun updateServiceStatus(status: Status) {
        transition(DashboardStatusMapper(1, status))
        when (status) {
            Status.Started -> commandClient.connect()
            Status.Stopped -> commandClient.disconnect()
            else -> Unit
        }
    }

    fun startService() {
        val app = getApplication<Application>()
        app.startService(Intent(app, VPNService::class.java))
    }

    fun stopService() {
        val app = getApplication<Application>()
        app.stopService(Intent(app, VPNService::class.java))
    }

    // Opens the system's VPN consent dialog; the activity sets it, and its result starts the service.
    var requestConsent: ((Intent) -> Unit)? = null

    // Start when stopped (after the VPN consent, while it is missing), stop when running: the dashboard's button.
    fun toggleService() {
        // Any status but Stopped, including one that is still starting, means stop.
        if (uiState.value.serviceStatus != Status.Stopped) return stopService()
        // VpnService.prepare returns an Intent while the user's consent is still needed and null
        // once it is granted. With no requestConsent set, the service starts without asking.
        val consent = VpnService.prepare(getApplication())
        val request = requestConsent
        if (consent != null && request != null) request(consent) else startService()
    }

    /**
     * Marks the connection, then starts two independent background reads whose results land in
     * whatever order they finish.
     */
    override fun onConnected() {
        transition(DashboardStateMapper(0))
        reloadSystemProxyStatus()
        checkDeprecatedNotes()
    }

    override fun onDisconnected() = transition(DashboardStateMapper(1))

    override fun updateStatus(status: StatusMessage) = transition(DashboardStatusMapper(2, status))

    /**
     * Each OutboundGroup is wrapped in a Group; hasGroups is true only when the core sent at least
     * one group.
     */
    override fun updateGroups(groups: List<OutboundGroup>) = transition(GroupsUpdateMapper(groups.map(::Group), groups.isNotEmpty()))

    override fun initializeClashMode(modes: List<String>, selected: String) =
        transition(DashboardViewModelStateLambda(0, modes, selected))

    override fun updateClashMode(mode: String) = transition(ClashModeUpdater(mode, 1))

    fun selectClashMode(mode: String) {
        // The state takes the mode only after setClashMode returns, so the shown mode lags the
        // request by the round trip to the core.
        viewModelScope.launch(Dispatchers.IO) {
            commandClient.setClashMode(mode)
            transition(ClashModeUpdater(mode, 0))
        }
    }

    fun reloadSystemProxyStatus() {
        viewModelScope.launch(Dispatchers.IO) { transition(DashboardStatusMapper(0, CommandServer.systemProxyStatus())) }
    }

    fun toggleSystemProxy(enabled: Boolean) {
        // Switching is marked before the background call, so the switch shows its busy state at
        // once.
        transition(DashboardStateMapper(4))
        applySystemProxy(enabled)
    }

    private fun applySystemProxy(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failure is swallowed. Either way switching ends and the status is read again, so
            // the switch shows the core's real state rather than the one asked for.
            runCatching { CommandServer.setSystemProxyEnabled(enabled) }
            transition(DashboardStateMapper(5))
            reloadSystemProxyStatus()
        }
    }

    fun checkDeprecatedNotes() {
        // With warnings disabled, the current notes are left as they are, not cleared.
        if (Settings.disableDeprecatedWarnings) return
        viewModelScope.launch(Dispatchers.IO) {
            val notes = CommandServer.deprecatedNotes().map { DashboardUiState.DeprecatedNote(it.description, it.migrationLink) }
            transition(DashboardStateUpdate(0, notes))
        }
    }

    /**
     * List minus removes the first note equal to this one by data-class equality, so if two notes
     * are identical, one of them stays.
     */
    fun dismissDeprecatedNote(note: DashboardUiState.DeprecatedNote) =
        transition(DashboardStateUpdate(1, uiState.value.deprecatedNotes - note))

    fun reloadProfiles() {
        viewModelScope.launch(Dispatchers.IO) {
            transition(DashboardStatusMapper(4, ArrayList(ProfileManager.list())))
        }
    }

    // Makes the profile the selected one; a running service restarts on it.
    fun selectProfile(profile: Profile) {
        transition(DashboardStateMapper(2))
        storeSelection(profile)
    }

    private fun storeSelection(profile: Profile) {
        viewModelScope.launch(Dispatchers.IO) {
            ProfileManager.select(profile.id)
            transition(DashboardStateMapper(3))
            // Status is read after the store has the new selection, and only a fully Started
            // service reloads.
            if (uiState.value.serviceStatus == Status.Started) VpnServiceControl.reload(getApplication())
        }
    }

    // Fetches a remote profile's config again from its URL.
    fun updateProfile(profile: Profile) {
        // A local profile returns here with no state change at all.
        if (profile.type != ProfileType.Remote) return
        transition(ProfileUpdateStateLambda(1, profile))
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Uses a new client for each update, and the blocking execute is why this runs on
                // IO. A non-2xx reply fails the check with a message such as "HTTP 404", and use
                // closes the response either way.
                val body = OkHttpClient().newCall(Request.Builder().url(profile.remoteUrl).build()).execute().use {
                    check(it.isSuccessful) { "HTTP ${it.code}" }
                    it.body!!.string()
                }
                // Parsed only as a check: a body that is not a JSON object throws here, before the
                // file is written, so the old config stays.
                org.json.JSONObject(body)
                File(profile.path).writeText(body)
                val updated = profile.copy(lastUpdated = System.currentTimeMillis())
                ProfileManager.update(updated)
                transition(ProfileUpdateStateLambda(2, updated))
                transition(DashboardStateMapper(6))
            } catch (e: Exception) {
                // Set directly rather than through a transition. An exception without a message
                // shows its toString instead.
                _uiState.value = _uiState.value.copy(profileError = e.message ?: e.toString())
                transition(DashboardStateMapper(7))
            }
        }
    }

    fun deleteProfile(profile: Profile) {
        viewModelScope.launch(Dispatchers.IO) {
            ProfileManager.delete(profile)
            transition(ProfileUpdateStateLambda(0, profile))
            // Reread after the delete, so the state follows whatever selection the store now
            // holds.
            _uiState.value = _uiState.value.copy(selectedProfileId = ProfileManager.selectedProfileId)
        }
    }

    fun toggleCard(card: CardGroup) = transition(DashboardViewModelStateLambda(2, card, this))

    fun reorderCards(order: List<CardGroup>) = transition(DashboardViewModelStateLambda(1, order, this))

    fun resetCards() = transition(DashboardStatusMapper(5, this))

    fun setCardSettingsOpen(open: Boolean) = transition(DashboardStateMapper(if (open) 17 else 18))

    fun setProfilePickerOpen(open: Boolean) = transition(DashboardStateMapper(if (open) 19 else 20))

    fun setQuickSetupOpen(open: Boolean) = transition(DashboardStateMapper(if (open) 21 else 22))

    /**
     * A missing key means all cards. An empty string, saved when every card was hidden, splits
     * into one empty part that the filter drops, so the result is no cards. CardGroup.valueOf
     * throws for a name that is no longer a constant.
     */
    private fun savedVisibleCards() = preferences.getString("visible_cards", null)?.let { saved ->
        saved.split(',').filter(String::isNotEmpty).map(CardGroup::valueOf).toSet()
    } ?: CardGroup.values().toSet()

    /**
     * Saved names come first, then every constant, and distinct keeps first occurrences. A saved
     * "Debug,Profiles" yields Debug, Profiles and then the rest in declaration order, so cards
     * missing from the save land at the end.
     */
    private fun savedCardOrder(): List<CardGroup> {
        val saved = preferences.getString("card_order", null)?.split(',')?.filter(String::isNotEmpty)?.map(CardGroup::valueOf).orEmpty()
        return (saved + CardGroup.values()).distinct()
    }

    internal fun saveCards(visible: Set<CardGroup>, order: List<CardGroup>) {
        // Both keys go into one editor and are written asynchronously by apply. The joined strings
        // are read back with valueOf, so each element's string form must be its constant's name.
        preferences.edit().putString("visible_cards", visible.joinToString(",")).putString("card_order", order.joinToString(",")).apply()
    }

    companion object {
        // Capture-free transitions (DashboardStateMapper kinds 17 to 23): open and close the sheets, clear the notes.
        @JvmStatic fun openCardSettings(state: DashboardUiState) = state.copy(cardSettingsOpen = true)
        @JvmStatic fun closeCardSettings(state: DashboardUiState) = state.copy(cardSettingsOpen = false)
        @JvmStatic fun openProfilePicker(state: DashboardUiState) = state.copy(profilePickerOpen = true)
        @JvmStatic fun closeProfilePicker(state: DashboardUiState) = state.copy(profilePickerOpen = false)
        @JvmStatic fun openQuickSetup(state: DashboardUiState) = state.copy(quickSetupOpen = true)
        @JvmStatic fun closeQuickSetup(state: DashboardUiState) = state.copy(quickSetupOpen = false)
        @JvmStatic fun clearDeprecatedNotes(state: DashboardUiState) = state.copy(deprecatedNotes = emptyList())

        // The profile list, read from the store, and the selected profile with it.
        @JvmStatic fun withProfiles(profiles: ArrayList<*>, state: DashboardUiState) =
            state.copy(profiles = profiles.map { it as Profile }, selectedProfileId = ProfileManager.selectedProfileId)

        // The cards back to all shown in their first order.
        @JvmStatic fun resetCardsState(viewModel: DashboardViewModel, state: DashboardUiState): DashboardUiState {
            // Writes the defaults to the preferences as well as to the state, so a reset survives
            // a restart.
            val order = CardGroup.values().toList()
            viewModel.saveCards(order.toSet(), order)
            return state.copy(visibleCards = order.toSet(), cardOrder = order)
        }

        // The notes left once one is dismissed.
        @JvmStatic fun withRemainingNotes(notes: List<*>, state: DashboardUiState) =
            state.copy(deprecatedNotes = notes.map { it as DashboardUiState.DeprecatedNote })

        @JvmStatic fun toggleCardState(card: CardGroup, viewModel: DashboardViewModel, state: DashboardUiState): DashboardUiState {
            // Flips membership: a present card is removed and an absent one is added. The order is
            // saved unchanged alongside.
            val visible = if (card in state.visibleCards) state.visibleCards - card else state.visibleCards + card
            viewModel.saveCards(visible, state.cardOrder)
            return state.copy(visibleCards = visible)
        }

        @JvmStatic fun reorderCardsState(order: List<*>, viewModel: DashboardViewModel, state: DashboardUiState): DashboardUiState {
            // Each element is cast to CardGroup, and the preferences are written before the new
            // state is returned.
            val cards = order.map { it as CardGroup }
            viewModel.saveCards(state.visibleCards, cards)
            return state.copy(cardOrder = cards)
        }
    }
}
