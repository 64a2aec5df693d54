/*
 * Declares the navigation destinations as route strings. Screen holds the six top-level
 * destinations with their titles and icons. Routes holds the graph routes, the nested routes, and
 * builders that fill a profile id into the templated profile routes. Each builder must produce a
 * path that matches its template segment for segment, because navigation matches the built path
 * against the template.
 */
package io.nekohasekai.sfa.compose.navigation

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material.icons.filled.Widgets
import androidx.compose.ui.graphics.vector.ImageVector
import io.nekohasekai.sfa.R

/** A top-level destination of SFAApp: its route, title and navigation-bar icon. */
sealed class Screen(val route: String, @StringRes val title: Int, val icon: ImageVector) {
    /**
     * Each route string must be unique across the whole graph. The "settings" and "tools" routes
     * also serve as the start destinations of their nested graphs.
     */
    data object Dashboard : Screen("dashboard", R.string.title_dashboard, Icons.Default.Dashboard)
    data object Groups : Screen("groups", R.string.title_groups, Icons.Default.Widgets)
    data object Connections : Screen("connections", R.string.title_connections, Icons.Default.SwapVert)
    data object Log : Screen("log", R.string.title_log, Icons.AutoMirrored.Default.List)
    data object Tools : Screen("tools", R.string.title_tools, Icons.Default.Build)
    data object Settings : Screen("settings", R.string.title_settings, Icons.Default.Settings)

    companion object {
        /**
         * This is a getter, so each access builds a new list. all holds all six destinations,
         * including Groups and Connections, which bottomBar leaves out.
         */
        val all get() = listOf(Dashboard, Groups, Connections, Log, Tools, Settings)

        /** The navigation bar's items. */
        val bottomBar get() = listOf(Dashboard, Log, Tools, Settings)
    }
}

/** Routes of the screens below the top-level ones; {profileId} and {reportId} are arguments. */
object Routes {
    /**
     * The graph routes differ from the "settings" and "tools" start destinations they wrap, so a
     * graph and its first screen are never confused.
     */
    const val SETTINGS_GRAPH = "settings_graph"
    const val TOOLS_GRAPH = "tools_graph"
    const val NEW_PROFILE = "profile/new"
    /**
     * EDIT_PROFILE_CONTENT and PROFILE_ICON share this prefix and each adds one more segment, so
     * the three routes are told apart by segment count.
     */
    const val EDIT_PROFILE = "profile/edit/{profileId}"
    const val EDIT_PROFILE_CONTENT = "profile/edit/{profileId}/content"
    const val PROFILE_ICON = "profile/edit/{profileId}/icon"
    const val APP_SETTINGS = "settings/app"
    const val CORE_SETTINGS = "settings/core"
    const val PROFILE_OVERRIDE = "settings/profile_override"
    const val PER_APP_PROXY = "settings/profile_override/per_app"
    const val PRIVILEGE_SETTINGS = "settings/privilege"
    const val PRIVILEGE_MANAGE = "settings/privilege/manage"
    const val FDROID_MIRROR = "settings/fdroid_mirror"
    const val NETWORK_QUALITY = "tools/network_quality"
    const val STUN_TEST = "tools/stun"
    const val OUTBOUND_PICKER = "tools/outbound_picker"
    const val CRASH_REPORTS = "tools/crash_reports"
    /**
     * The report, endpoint and peer routes take their id as a path argument. Routes has no builder
     * for them, unlike the profile routes.
     */
    const val CRASH_REPORT = "tools/crash_reports/{reportId}"
    const val OOM_REPORTS = "tools/oom_reports"
    const val OOM_REPORT = "tools/oom_reports/{reportId}"
    const val TAILSCALE_STATUS = "tools/tailscale"
    const val TAILSCALE_ENDPOINT = "tools/tailscale/endpoint/{endpointId}"
    const val TAILSCALE_PEER = "tools/tailscale/peer/{peerId}"

    /**
     * For example, editProfile(42) gives profile/edit/42, which matches EDIT_PROFILE with
     * profileId 42.
     */
    fun editProfile(id: Long) = "profile/edit/$id"

    fun editProfileContent(id: Long) = "profile/edit/$id/content"

    /**
     * For example, profileIcon(42) gives profile/edit/42/icon, which matches PROFILE_ICON rather
     * than EDIT_PROFILE because of the extra segment.
     */
    fun profileIcon(id: Long) = "profile/edit/$id/icon"
}
