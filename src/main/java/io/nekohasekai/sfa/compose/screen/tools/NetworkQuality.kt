/*
 * Builds the network quality screen from NetworkQualityViewModel's state and sends each edit, pick
 * and button press back to that view model. An outbound chosen in the picker comes back through
 * the back stack entry's saved state and is copied into the view model. Two screen-local flags,
 * options shown and runtime menu open, are held as Any? and count as set only when equal to true.
 * The options are locked while a test runs, because startTest reads server, outbound and options
 * once, when the test starts.
 */
package io.nekohasekai.sfa.compose.screen.tools

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent

// The network quality destination: the test server's URL, the outbound (from the picker), the
// options (serial, unchecked certificate, max runtime), start or stop, the phase reached, then the
// latency and the download and upload rates, or the error.
@Composable
fun NetworkQualityScreen(nav: NavController, entry: NavBackStackEntry) {
    val context = LocalContext.current
    val viewModel: NetworkQualityViewModel = viewModel()
    // Collected as Compose state, so every progress, result or error update from the test
    // recomposes the screen.
    val state = viewModel.state.collectAsState().value
    // Null until the outbound picker writes a value under PICKED_OUTBOUND into this entry's saved
    // state.
    val picked = entry.savedStateHandle.getStateFlow<String?>(PICKED_OUTBOUND, null).collectAsState().value
    // Starts as false, so the options start hidden; any value other than true also counts as
    // hidden.
    val settings = remember { mutableStateOf<Any?>(false) }
    val runtimeMenu = remember { mutableStateOf<Any?>(false) }
    // Keyed on the picked value, so it runs again only when a different outbound is picked; null
    // is skipped and the default outbound stays.
    LaunchedEffect(picked) { picked?.let(viewModel::updateOutbound) }
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenComposableDispatch(nav, 5).asContent().invoke()
            ScreenComposableDispatch(nav, 6).asContent().invoke()
        }
        // Each keystroke is sent to the view model; a blank server keeps Start disabled while no
        // test runs.
        OutlinedTextField(state.server, viewModel::updateServer, label = { Text(stringResource(R.string.network_quality_server)) }, singleLine = true)
        // Tapping the outbound opens the picker, whose choice returns through PICKED_OUTBOUND
        // above.
        Text(
            stringResource(R.string.test_outbound, state.outbound),
            Modifier.clickable { nav.navigate(Routes.OUTBOUND_PICKER) }.padding(vertical = 12.dp),
        )
        Row(
            Modifier.clickable { ScreenNullaryDispatch(settings, if (settings.value == true) 4 else 3).invoke() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.network_quality_options))
            ToolsComposableDispatch1(settings, 2).asContent().invoke()
        }
        NetworkQualityContentLambda(state.running, state.serial, state.insecure, settings).asColumnContent().invoke(this)
        // The switches and the runtime button are disabled while running, because a running test
        // already holds the values read at start and later edits would not reach it.
        if (settings.value == true) {
            option(R.string.network_quality_serial, state.serial, !state.running, viewModel::setSerial)
            option(R.string.network_quality_insecure, state.insecure, !state.running, viewModel::setInsecure)
            Box {
                // Shows the seconds of the chosen option, e.g. 30 for the default Seconds30.
                TextButton({ ScreenNullaryDispatch(runtimeMenu, 5).invoke() }, enabled = !state.running) {
                    Text(stringResource(R.string.network_quality_max_runtime, state.maxRuntime.seconds))
                }
                DropdownMenu(runtimeMenu.value == true, { ScreenNullaryDispatch(runtimeMenu, 6).invoke() }) {
                    // One item per entry in declaration order: 5, 10, 30, then 60 seconds.
                    MaxRuntimeOption.entries.forEach {
                        // The same dismiss dispatch the menu uses is passed as the item's dismiss,
                        // so choosing sets the runtime and then closes the menu.
                        NetworkQualityScreenKt.maxRuntimeOption(it, viewModel::setMaxRuntime, ScreenNullaryDispatch(runtimeMenu, 6))
                    }
                }
            }
        }
        // While running, the button stops the test, so it stays enabled even with a blank server;
        // when idle, a server of "  " disables it.
        Button(
            onClick = { ToolsNullaryDispatch0(0, viewModel, context, state.running).invoke() },
            enabled = state.running || state.server.isNotBlank(),
        ) { Text(stringResource(if (state.running) R.string.action_stop else R.string.start_test)) }
        // Before the first progress event the progress is null, so the literal "latency" is shown
        // as the phase.
        if (state.running) Text(stringResource(R.string.network_quality_phase, state.progress?.phase ?: "latency"))
        ReportComposableDispatch(2, viewModel).asContent().invoke()
    }
}

/**
 * A labelled switch row; onChange receives the switch's new value, and enabled false greys the
 * switch out but still shows its state.
 */
@Composable
private fun option(label: Int, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) =
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label takes the free width, which pushes the switch to the row's end.
        Text(stringResource(label), Modifier.weight(1f))
        Switch(checked, onChange, enabled = enabled)
    }

// The members the tools dispatchers call as NetworkQualityScreenKt (other tool screens have members
// of the same names and forms, so they live in an object).
object NetworkQualityScreenKt {
    @Composable
    @JvmStatic
    fun navigationIcon(nav: NavController): Any = backButton(nav)

    @Composable
    @JvmStatic
    fun topBarTitle(nav: NavController): Any = screenTitle(R.string.network_quality)

    @JvmStatic
    fun expandSettings(settings: MutableState<Any?>): Any = setState(settings, true)

    @JvmStatic
    fun collapseSettings(settings: MutableState<Any?>): Any = setState(settings, false)

    @JvmStatic
    fun showMaxRuntimeMenu(menu: MutableState<Any?>): Any = setState(menu, true)

    @JvmStatic
    fun hideMaxRuntimeMenu(menu: MutableState<Any?>): Any = setState(menu, false)

    // The options header's arrow: it points up while the options are shown.
    @Composable
    @JvmStatic
    fun settingsArrow(settings: MutableState<Any?>): Any {
        // The arrow is rotated 180 degrees only while the flag is exactly true.
        Icon(Icons.Default.ArrowDropDown, null, Modifier.rotate(if (settings.value == true) 180f else 0f))
        return Unit
    }

    // While the options are hidden and no test runs, the options in force in one line.
    @Composable
    @JvmStatic
    fun optionsSummary(running: Boolean, serial: Boolean, insecure: Boolean, settings: State<Any?>, scope: ColumnScope): Any {
        if (!running && settings.value != true) {
            // Serial or parallel is always listed; insecure only when set. E.g. serial off and
            // insecure on gives the parallel text and the insecure text joined by " · ".
            val options = listOfNotNull(
                stringResource(if (serial) R.string.network_quality_serial else R.string.network_quality_parallel),
                if (insecure) stringResource(R.string.network_quality_insecure) else null,
            )
            Text(options.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
        }
        return Unit
    }

    // One max runtime in its menu: choosing it sets it and closes the menu.
    @Composable
    @JvmStatic
    fun maxRuntimeOption(option: MaxRuntimeOption, onSelect: (MaxRuntimeOption) -> Any?, onDismiss: () -> Any?) =
        DropdownMenuItem({ Text(stringResource(R.string.network_quality_seconds, option.seconds)) }, { onSelect(option); onDismiss() })

    // maxRuntimeOption as ComposeDialogBridge2 calls it; flags are not read.
    @Composable
    @JvmStatic
    fun maxRuntimeMenuItem(option: MaxRuntimeOption, onSelect: Function1<Any?, Any?>, onDismiss: Function0<Any?>, flags: Int): Any {
        maxRuntimeOption(option, onSelect, onDismiss)
        return Unit
    }

    // The test's result, or its error.
    @Composable
    @JvmStatic
    fun resultContent(viewModel: NetworkQualityViewModel): Any {
        // Collects the state on its own, so the result part recomposes with each update.
        val state = viewModel.state.collectAsState().value
        state.result?.let {
            ResultItem(stringResource(R.string.network_quality_latency), stringResource(R.string.value_ms, it.latency), highlight = true)
            // Rates are divided by 1,000,000 before formatting, so a rate of 25,000,000 is shown
            // as 25.0.
            ResultItem(stringResource(R.string.download), stringResource(R.string.value_mbps, it.downloadRate / 1_000_000.0))
            ResultItem(stringResource(R.string.upload), stringResource(R.string.value_mbps, it.uploadRate / 1_000_000.0))
        }
        // The error is shown apart from the result, so both appear if both are set.
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        return Unit
    }

    // Starts a test, or stops the one running.
    @JvmStatic
    fun onStartClick(viewModel: NetworkQualityViewModel, context: Context, running: Boolean): Any {
        // The running flag is the value the screen held when the button was pressed, so that value
        // alone decides between stop and start.
        if (running) viewModel.stopTest() else viewModel.startTest()
        return Unit
    }
}
