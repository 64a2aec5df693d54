package io.nekohasekai.sfa.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsScreenKt
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.navigation.Screen
import io.nekohasekai.sfa.compose.screen.profile.profileRoutes
import io.nekohasekai.sfa.compose.screen.profileoverride.PerAppProxyScreen
import io.nekohasekai.sfa.compose.screen.settings.AppSettingsScreen
import io.nekohasekai.sfa.compose.screen.settings.CoreSettingsScreen
import io.nekohasekai.sfa.compose.screen.settings.FDroidMirrorScreen
import io.nekohasekai.sfa.compose.screen.settings.PrivilegeSettingsScreen
import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreen
import io.nekohasekai.sfa.compose.screen.tools.TailscalePeerScreen

// The navigation graph of SFAApp. Screens of later issues stand as their routes, with no content yet.
internal fun NavGraphBuilder.routesOnly(vararg routes: String) {
    routes.forEach { composable(it) {} }
}

// The root graph: the dashboard and the groups screen, then the profile, connections and log routes, and the settings and tools graphs.
object `MainActivity$SFAApp$25$1` {
    @JvmStatic
    fun addNavigatorGraph(nav: k6.z_2, builder: k6.d0_2): mc.x_2 {
        builder.real.composable(Screen.Dashboard.route) {
            val activity = LocalContext.current as MainActivity
            val state = activity.dashboardViewModel.uiState.collectAsState()
            MainActivity.dashboardScreenContent(activity, activity.dashboardViewModel, g2.y2_2.of(state), d1.z_2.of(this))
        }
        builder.real.composable(Screen.Groups.route) {
            val activity = LocalContext.current as MainActivity
            val status by activity.dashboardViewModel.uiState.collectAsState()
            val groups by activity.groupsViewModel.uiState.collectAsState()
            Column {
                TextButton(onClick = { ComposeViewModelBridge0(activity.groupsViewModel, 1).invoke() }, Modifier.align(Alignment.End)) {
                    Text(stringResource(if (groups.expandedGroups.size < groups.groups.size) R.string.expand_all else R.string.collapse_all))
                }
                GroupsScreenKt.GroupsScreen(status.serviceStatus, activity.groupsViewModel, Modifier.padding(horizontal = 16.dp))
            }
        }
        ComposeResultBridge1(0).invoke(builder)
        ComposeResultBridge1(3).invoke(builder)
        builder.real.navigation(Screen.Settings.route, Routes.SETTINGS_GRAPH, builder = k6.d0_2.builder(ComposeNavigatorBridge1(nav, 1)))
        builder.real.navigation(Screen.Tools.route, Routes.TOOLS_GRAPH, builder = k6.d0_2.builder(ComposeNavigatorBridge1(nav, 2)))
        return mc.x_2.a
    }
}

// Profile routes: new profile, edit, edit content, icon selection.
object `MainActivity$SFAApp$13$1$1$1` {
    @JvmStatic
    fun addNestedRoutes(builder: k6.d0_2): mc.x_2 {
        builder.real.routesOnly(Routes.NEW_PROFILE)
        builder.real.profileRoutes()
        return mc.x_2.a
    }
}

// The settings graph's sub-screens: app, core, profile override and per-app proxy, privilege, F-Droid mirror.
object `MainActivity$SFAApp$24$1` {
    @JvmStatic
    fun addGraphRoutes(builder: k6.d0_2): mc.x_2 {
        builder.real.composable(Routes.APP_SETTINGS) { AppSettingsScreen() }
        builder.real.composable(Routes.CORE_SETTINGS) { CoreSettingsScreen() }
        builder.real.composable(Routes.PROFILE_OVERRIDE) { ProfileOverrideScreen((LocalContext.current as MainActivity).navController!!.real) }
        builder.real.composable(Routes.PER_APP_PROXY) { PerAppProxyScreen() }
        builder.real.composable(Routes.PRIVILEGE_SETTINGS) { PrivilegeSettingsScreen() }
        builder.real.composable(Routes.FDROID_MIRROR) { FDroidMirrorScreen() }
        return mc.x_2.a
    }
}

// The tools graph's sub-screens.
object `MainActivity$SFAApp$26$1$1` {
    @JvmStatic
    fun addGraphDestinations(builder: k6.d0_2): mc.x_2 {
        builder.real.composable(Routes.TAILSCALE_PEER) {
            TailscalePeerScreen((LocalContext.current as MainActivity).navController!!, it.arguments?.getString("peerId").orEmpty())
        }
        return mc.x_2.a
    }
}
