/*
 * Builds the app's navigation graph on a NavGraphBuilder. The root builder registers the dashboard
 * and groups destinations, then passes the same builder to two bridge calls, then nests the
 * settings and tools graphs. Each nested graph opens on its top-level Screen route as its start
 * destination. Every destination gets its view models or nav controller from the hosting
 * MainActivity through LocalContext, so these screens work only when composed inside that
 * activity. The add functions are @JvmStatic on their objects, so they are exposed as static
 * methods, and each returns Unit typed as Any.
 */
package io.nekohasekai.sfa.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.navigation.Screen
import io.nekohasekai.sfa.compose.screen.connections.ConnectionsScreenKt
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt
import io.nekohasekai.sfa.compose.screen.log.LogScreenKt
import io.nekohasekai.sfa.compose.screen.privilegesettings.PrivilegeSettingsManageScreen
import io.nekohasekai.sfa.compose.screen.profile.profileRoutes
import io.nekohasekai.sfa.compose.screen.profileoverride.PerAppProxyScreen
import io.nekohasekai.sfa.compose.screen.settings.AppSettingsScreen
import io.nekohasekai.sfa.compose.screen.settings.CoreSettingsScreen
import io.nekohasekai.sfa.compose.screen.settings.FDroidMirrorScreen
import io.nekohasekai.sfa.compose.screen.settings.PrivilegeSettingsScreen
import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreen
import io.nekohasekai.sfa.compose.screen.tools.TailscalePeerScreen
import io.nekohasekai.sfa.compose.util.asAnimatedVisibilityContent
import io.nekohasekai.sfa.compose.util.asContent

// Top-level routes without navigation of their own: connections (with its effect on the view model) and log.
internal fun NavGraphBuilder.rootRoutes() {
    // The status flow is collected here and passed down, so the connections screen recomposes each
    // time the VPN service status changes.
    composable(Screen.Connections.route) {
        // The cast throws a ClassCastException if the composition is hosted by any context other
        // than MainActivity.
        val activity = LocalContext.current as MainActivity
        val status by VPNService.status.collectAsState()
        // The effect is keyed on the view model instance, so it is disposed and run again only
        // when the activity gives out a different connections view model. The lambda's result is
        // cast to DisposableEffectResult because DisposableEffect requires that return type.
        DisposableEffect(activity.connectionsViewModel) { ViewModelLambda1(2, activity.connectionsViewModel).invoke(this) as DisposableEffectResult }
        ConnectionsScreenKt.ConnectionsScreen("", status, activity.connectionsViewModel)
    }
    // The log screen takes the log viewer view model that MainActivity holds instead of getting
    // one scoped to this destination.
    composable(Screen.Log.route) { LogScreenKt.LogScreen((LocalContext.current as MainActivity).logViewerViewModel) }
}

// The root graph: the dashboard and the groups screen, then the profile, connections and log routes, and the settings and tools graphs.
object SFAAppRootGraph {
    /**
     * Registration order is the dashboard, then groups, then the two bridge calls on the same
     * builder, then the nested graphs. Only the nested graphs' builder lambdas capture nav.
     */
    @JvmStatic
    fun addRootGraph(nav: NavHostController, builder: NavGraphBuilder): Any {
        // The dashboard state is passed as a State object rather than a delegated value, so the
        // content reads the current value when it runs.
        builder.composable(Screen.Dashboard.route) {
            val activity = LocalContext.current as MainActivity
            val state = activity.dashboardViewModel.uiState.collectAsState()
            ScreenLambda3(activity, activity.dashboardViewModel, state, 0).asAnimatedVisibilityContent()(this)
        }
        builder.composable(Screen.Groups.route) {
            val activity = LocalContext.current as MainActivity
            // Two flows are observed here. The service status comes from the dashboard state, and
            // the group list and expanded set come from the groups state.
            val status by activity.dashboardViewModel.uiState.collectAsState()
            val groups by activity.groupsViewModel.uiState.collectAsState()
            Column {
                // Two flags are computed: whether any group exists, and whether fewer groups are
                // expanded than exist. For example, 3 groups with 1 expanded gives (true, true),
                // and 0 groups gives (false, false).
                BooleanPairLambda(0, groups.groups.isNotEmpty(), groups.expandedGroups.size < groups.groups.size).asContent()()
                // The 16 dp horizontal padding applies only to the groups list, not to the content
                // drawn above it.
                GroupsScreenKt.GroupsScreen(status.serviceStatus, activity.groupsViewModel, Modifier.padding(horizontal = 16.dp))
            }
        }
        // The two bridge calls take only the builder, unlike the nested graph builders below,
        // which also receive nav.
        ComposeResultBridge1(0).invoke(builder)
        ComposeResultBridge1(3).invoke(builder)
        // The settings graph is reached through the route settings_graph and opens on the
        // "settings" route as its start destination. nav is passed through to the nested graph's
        // builder.
        builder.navigation(Screen.Settings.route, Routes.SETTINGS_GRAPH, builder = { ComposeNavigatorBridge1(nav, 1).invoke(this) })
        // The tools graph follows the same pattern: it is reached through tools_graph and starts
        // at the "tools" route.
        builder.navigation(Screen.Tools.route, Routes.TOOLS_GRAPH, builder = { ComposeNavigatorBridge1(nav, 2).invoke(this) })
        return Unit
    }
}

// Profile routes: new profile, edit, edit content, icon selection.
object SFAAppProfileRoutes {
    @JvmStatic
    fun addProfileRoutes(builder: NavGraphBuilder): Any {
        // The profile destinations register directly into the caller's builder, not into a nested
        // graph of their own.
        builder.profileRoutes()
        return Unit
    }
}

// The settings graph's sub-screens: app, core, profile override and per-app proxy, privilege and hidden apps, F-Droid mirror.
object SFAAppSettingsRoutes {
    @JvmStatic
    fun addSettingsRoutes(builder: NavGraphBuilder): Any {
        builder.composable(Routes.APP_SETTINGS) { AppSettingsScreen() }
        builder.composable(Routes.CORE_SETTINGS) { CoreSettingsScreen() }
        // The !! throws if MainActivity has no nav controller set when this destination composes.
        // The same applies to the privilege settings and Tailscale peer destinations.
        builder.composable(Routes.PROFILE_OVERRIDE) { ProfileOverrideScreen((LocalContext.current as MainActivity).navController!!) }
        builder.composable(Routes.PER_APP_PROXY) { PerAppProxyScreen() }
        builder.composable(Routes.PRIVILEGE_SETTINGS) { PrivilegeSettingsScreen((LocalContext.current as MainActivity).navController!!) }
        builder.composable(Routes.PRIVILEGE_MANAGE) { PrivilegeSettingsManageScreen() }
        builder.composable(Routes.FDROID_MIRROR) { FDroidMirrorScreen() }
        return Unit
    }
}

// The tools graph's sub-screens.
object SFAAppToolsRoutes {
    @JvmStatic
    fun addToolsRoutes(builder: NavGraphBuilder): Any {
        builder.composable(Routes.TAILSCALE_PEER) {
            // The peerId path argument is read from the entry's arguments bundle. A missing bundle
            // or key becomes an empty string through orEmpty.
            TailscalePeerScreen((LocalContext.current as MainActivity).navController!!, it.arguments?.getString("peerId").orEmpty())
        }
        return Unit
    }
}
