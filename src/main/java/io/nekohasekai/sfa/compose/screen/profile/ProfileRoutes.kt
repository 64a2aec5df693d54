/*
 * Registers the profile screens on the navigation graph and wires each one to the hosting
 * MainActivity, which supplies the NavController and the dashboard view model. The edit, content
 * and icon routes read a Long profileId argument. The icon route shares the edit route's view
 * model, so the chosen icon lands in the open form.
 */
package io.nekohasekai.sfa.compose.screen.profile

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.navigation.Routes

/**
 * One argument list, shared by the three routes that take a profileId, declaring it as a Long.
 */
private val profileId = listOf(navArgument("profileId") { type = NavType.LongType })

// SFAApp's profile routes: a new profile (back to the dashboard once created), edit a profile, its config and its icon (chosen into the edit form, saved with it).
internal fun NavGraphBuilder.profileRoutes() {
    composable(Routes.NEW_PROFILE) {
        val activity = LocalContext.current as MainActivity
        NewProfileScreen {
            // The dashboard list reloads before the pop, so the new profile is already listed on
            // return.
            activity.dashboardViewModel.reloadProfiles()
            activity.navController!!.popBackStack()
        }
    }
    composable(Routes.EDIT_PROFILE, profileId) { entry ->
        val activity = LocalContext.current as MainActivity
        EditProfileScreenKt.EditProfileScreen(entry.arguments!!.getLong("profileId"), activity.navController!!) {
            activity.dashboardViewModel.reloadProfiles()
        }
    }
    composable(Routes.EDIT_PROFILE_CONTENT, profileId) { entry ->
        val activity = LocalContext.current as MainActivity
        EditProfileContentScreen(entry.arguments!!.getLong("profileId")) { activity.navController!!.popBackStack() }
    }
    composable(Routes.PROFILE_ICON, profileId) { entry ->
        val nav = (LocalContext.current as MainActivity).navController!!
        // Scoping the view model to the EDIT_PROFILE back-stack entry gives this screen the same
        // EditProfileViewModel instance as the edit screen. getBackStackEntry throws if that entry
        // is not on the back stack.
        val form: EditProfileViewModel = viewModel(remember(entry) { nav.getBackStackEntry(Routes.EDIT_PROFILE) })
        // Picking an icon writes it into the form and then pops back; the trailing lambda pops
        // without touching the form.
        IconSelectionScreenKt.IconSelectionScreen(form.uiState.value.icon, { form.updateIcon(it); nav.popBackStack() }) { nav.popBackStack() }
    }
}
