/*
 * Reads the service status from the activity's dashboard view model and the crash report list from
 * CrashReportManager, and passes both as State objects to toolsContent, which draws one list item
 * per tool. The network quality, STUN test and Tailscale entries are disabled, with a hint, unless
 * the status is Started. The crash report entry shows an unread count. The remaining functions are
 * small helpers: a back button that navigates up, a titleLarge title, and a writer for a
 * MutableState.
 */
package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bg.CrashReportManager
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.constant.Status

// The tools destination: the running state and the crash reports that its list shows.
@Composable
fun ToolsScreen(nav: NavController) {
    // The cast requires this screen to be hosted in MainActivity; any other context makes it throw
    // ClassCastException.
    val activity = LocalContext.current as MainActivity
    val uiState = activity.dashboardViewModel.uiState.collectAsState()
    // derivedStateOf makes readers recompose only when the Started check flips, not on every
    // uiState change, and remember keeps that derived state across recompositions.
    val running = remember { derivedStateOf { uiState.value.serviceStatus == Status.Started } }
    val reports = CrashReportManager.reports.collectAsState()
    // The Unit key runs the refresh once, when the screen enters composition, and not again on
    // recomposition.
    LaunchedEffect(Unit) { CrashReportManager.refresh() }
    Column { toolsContent(nav, running, reports, this) }
}

// The tools list. running: whether the service runs (the tools that ask the core need it);
// reports: the crash reports, whose unread count labels their entry.
@Composable
fun toolsContent(nav: NavController, running: State<Any?>, reports: State<Any?>, scope: ColumnScope): Any {
    // running is typed State<Any?>, so only a Boolean true counts; null or any other value
    // disables the tools that need the service.
    val serviceRunning = running.value == true
    // A null or non-list value counts as zero, and elements that are not CrashReport are skipped;
    // three reports with one read give 2.
    val unread = (reports.value as? List<*>).orEmpty().count { it is io.nekohasekai.sfa.bg.CrashReport && !it.isRead }
    // Supporting text: a given label wins; without one, a disabled entry shows the needs-service
    // hint and an enabled entry shows nothing. A click navigates only while the entry is enabled.
    @Composable
    fun entry(title: Int, route: String, enabled: Boolean = true, label: String? = null) = ListItem(
        headlineContent = { Text(stringResource(title)) },
        supportingContent = label?.let { { Text(it) } }
            ?: if (enabled) null else ({ Text(stringResource(R.string.tool_needs_service)) }),
        modifier = Modifier.clickable(enabled) { nav.navigate(route) },
    )
    entry(R.string.network_quality, Routes.NETWORK_QUALITY, serviceRunning)
    entry(R.string.stun_test, Routes.STUN_TEST, serviceRunning)
    // This entry is never disabled; with zero unread it gets no label, so it has no supporting
    // text.
    entry(R.string.crash_reports, Routes.CRASH_REPORTS, label = if (unread > 0) stringResource(R.string.crash_reports_unread, unread) else null)
    entry(R.string.oom_reports, Routes.OOM_REPORTS)
    entry(R.string.tailscale, Routes.TAILSCALE_STATUS, serviceRunning)
    return Unit
}

// The tool screens' back button and title, and the setter of their menu and dialog states.
@Composable
fun backButton(nav: NavController): Any {
    // navigateUp returns to the previous destination on the back stack.
    IconButton({ nav.navigateUp() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.content_description_back)) }
    return Unit
}

@Composable
fun screenTitle(title: Int): Any {
    Text(stringResource(title), style = MaterialTheme.typography.titleLarge)
    return Unit
}

/**
 * Readers of state recompose after this write.
 */
fun setState(state: MutableState<Any?>, value: Any?): Any {
    state.value = value
    return Unit
}
