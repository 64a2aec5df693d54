/*
 * Walks the user's card order, keeps the cards marked visible, and draws each one from
 * DashboardUiState. Taps go to DashboardViewModel or to the caller's navigation and export
 * callbacks. Every card except Profiles also hides itself when its data is missing, so a card
 * hidden by the settings and one hidden for lack of data look the same. StatCard and bytes are the
 * shared drawing pieces for the live status figures.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.navigation.NewProfileArgs
import io.nekohasekai.sfa.compose.vela.act1
import io.nekohasekai.sfa.database.Profile

/** Draws the dashboard's cards in the chosen order, those chosen to show. */
object DashboardCardRendererKt {
    @Composable
    fun DashboardCards(
        state: DashboardUiState,
        viewModel: DashboardViewModel,
        onEditProfile: (Long) -> Any? = DashboardStateMapper(9),
        onNewProfile: (NewProfileArgs) -> Any? = DashboardStateMapper(10),
        onExportProfile: (Profile) -> Any? = DashboardStateMapper(13),
    ) {
        // Order comes from cardOrder alone. A card in visibleCards but absent from cardOrder never
        // shows, and one in cardOrder but not visible is skipped.
        state.cardOrder.filter { it in state.visibleCards }.forEach { card ->
            when (card) {
                CardGroup.ClashMode -> if (state.clashModes.isNotEmpty()) {
                    ClashModeCardKt.ClashModeCard(state.clashModes, state.clashMode, act1<String> { viewModel.selectClashMode(it) }, 0)
                }
                // Traffic cards need a status whose trafficAvailable is true. The value line is
                // the current rate with "/s" appended, and the second line is the running total.
                CardGroup.UploadTraffic -> state.status?.takeIf { it.trafficAvailable }?.let {
                    StatCard(R.string.upload, "${bytes(it.uplink)}/s", bytes(it.uplinkTotal))
                }
                CardGroup.DownloadTraffic -> state.status?.takeIf { it.trafficAvailable }?.let {
                    StatCard(R.string.download, "${bytes(it.downlink)}/s", bytes(it.downlinkTotal))
                }
                // Debug shows memory as a formatted size and the goroutine count through the
                // debug_threads format string.
                CardGroup.Debug -> state.status?.let {
                    StatCard(R.string.debug, bytes(it.memory), stringResource(R.string.debug_threads, it.goroutines))
                }
                CardGroup.Connections -> state.status?.let {
                    // The safe cast gives null when the composition's context is not a
                    // MainActivity, and the tap then does nothing.
                    val activity = LocalContext.current as? io.nekohasekai.sfa.compose.MainActivity
                    androidx.compose.foundation.layout.Box(Modifier.clickable { activity?.navController?.navigate(io.nekohasekai.sfa.compose.navigation.Screen.Connections.route) }) {
                        StatCard(R.string.title_connections, stringResource(R.string.connections_in_out, it.connectionsIn, it.connectionsOut), null)
                    }
                }
                // The system proxy card appears only when the state reports it available; its
                // toggle hands the requested on or off value to toggleSystemProxy.
                CardGroup.SystemProxy -> if (state.systemProxyAvailable) {
                    SystemProxyCardKt.SystemProxyCard(state.systemProxyEnabled, state.systemProxySwitching, act1<Boolean> { viewModel.toggleSystemProxy(it) })
                }
                // Profiles always draws. Its export and new-profile callbacks wrap the caller's
                // lambdas, and an import ignores the imported profile and reloads the whole list.
                CardGroup.Profiles -> ProfilesCardKt.ProfilesCard(
                    state,
                    onSelect = act1<Profile> { viewModel.selectProfile(it) },
                    onEdit = onEditProfile,
                    onExport = act1<Profile> { onExportProfile(it) },
                    onUpdate = act1<Profile> { viewModel.updateProfile(it) },
                    onDelete = act1<Profile> { viewModel.deleteProfile(it) },
                    onNewProfile = act1<NewProfileArgs> { onNewProfile(it) },
                    onImported = act1<Profile> { viewModel.reloadProfiles() },
                    onQuickSetup = io.nekohasekai.sfa.compose.vela.act { viewModel.setQuickSetupOpen(true) },
                )
            }
        }
    }

    // A live figure of the core's status: its value and a second line.
    @Composable
    private fun StatCard(title: Int, value: String, detail: String?) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(title), style = MaterialTheme.typography.labelLarge)
                Text(value, style = MaterialTheme.typography.titleLarge)
                // A null detail omits the second line, as the connections card passes.
                detail?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
        }
    }

    /**
     * Formats with Android's Formatter using the current context, so units and separators follow
     * the device's locale.
     */
    @Composable
    private fun bytes(count: Long) = Formatter.formatFileSize(LocalContext.current, count)

    // The renderer's callbacks when the caller gives none: each does nothing.
    @JvmStatic fun a(): Any = Unit
    @JvmStatic fun b(): Any = Unit
    @JvmStatic fun l(): Any = Unit
    @JvmStatic fun m(): Any = Unit
    @JvmStatic fun ignoreEditProfile(id: Long?): Any = Unit
    @JvmStatic fun ignoreNewProfile(args: NewProfileArgs): Any = Unit
    @JvmStatic fun k(profile: Profile): Any = Unit
    @JvmStatic fun j(profile: Profile): Any = Unit
    @JvmStatic fun ignoreExportProfile(profile: Profile): Any = Unit
    @JvmStatic fun i(profile: Profile): Any = Unit
    @JvmStatic fun f(profile: Profile): Any = Unit
}
