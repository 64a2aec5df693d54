/*
 * Draws the STUN test screen from STUNTestViewModel's state and sends edits and taps back to it.
 * The outbound comes from the picker, which writes its tag into this entry's saved state; the
 * screen watches that value and passes it on to the view model. The server field offers a menu of
 * servers tested before, opened and closed through a value held in a remembered MutableState.
 * Start runs the test, and progress, result and error then appear below as the view model's state
 * changes.
 */
package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.util.asContent

// The STUN test destination: the server (typed, or one tested before from its menu), the outbound
// (from the picker), start, and the address the server saw or the error.
@Composable
fun STUNTestScreen(nav: NavController, entry: NavBackStackEntry) {
    val viewModel: STUNTestViewModel = viewModel()
    val state = viewModel.state.collectAsState().value
    // This is null until the picker returns. The picker writes into its previous entry's
    // savedStateHandle, which is this screen's entry.
    val picked = entry.savedStateHandle.getStateFlow<String?>(PICKED_OUTBOUND, null).collectAsState().value
    // It is typed Any? so the shared dispatchers can set it, and only the value true counts as
    // open.
    val menu = remember { mutableStateOf<Any?>(false) }
    // Keyed on picked, so each new tag is applied once; null is skipped.
    LaunchedEffect(picked) { picked?.let(viewModel::updateOutbound) }
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenComposableDispatch(nav, 14).asContent().invoke()
            ScreenComposableDispatch(nav, 15).asContent().invoke()
        }
        Box {
            // With no earlier servers the field has no trailing icon, so the menu cannot be
            // opened.
            OutlinedTextField(
                state.server, { StateUpdateDispatch(7, viewModel)(it) }, label = { Text(stringResource(R.string.stun_server)) }, singleLine = true,
                trailingIcon = if (state.servers.isEmpty()) null else ToolsComposableDispatch1(menu, 7).asContent(),
            )
            // Dismissing the menu and choosing a server both call ScreenNullaryDispatch kind 16 on
            // the same state. A choice first hands the server to StateUpdateDispatch kind 7, just
            // as a typed edit does.
            DropdownMenu(menu.value == true, { ScreenNullaryDispatch(menu, 16).invoke() }) {
                state.servers.forEach { server ->
                    DropdownMenuItem({ Text(server) }, { StateUpdateDispatch(7, viewModel)(server); ScreenNullaryDispatch(menu, 16).invoke() })
                }
            }
        }
        // Tapping the outbound line opens the picker, whose choice comes back through picked.
        Text(
            stringResource(R.string.test_outbound, state.outbound),
            Modifier.clickable { nav.navigate(Routes.OUTBOUND_PICKER) }.padding(vertical = 12.dp),
        )
        // Disabled while a run is under way or while the server is blank, for example only spaces.
        Button(onClick = viewModel::startTest, enabled = !state.running && state.server.isNotBlank()) { Text(stringResource(R.string.start_test)) }
        state.progress?.let { Text(stringResource(R.string.stun_binding, it.server)) }
        // The mapped address is selectable so it can be copied, and the latency is the line under
        // it.
        state.result?.let {
            ResultItem(
                stringResource(R.string.stun_mapped_address), it.externalAddress, highlight = true, selectable = true,
                detail = stringResource(R.string.stun_latency, it.latency),
            )
        }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

// The members the tools dispatchers call as STUNTestScreenKt (other tool screens have members of the
// same names and forms, so they live in an object).
object STUNTestScreenKt {
    @Composable
    @JvmStatic
    fun navigationIcon(nav: NavController): Any = backButton(nav)

    @Composable
    @JvmStatic
    fun topBarTitle(nav: NavController): Any = screenTitle(R.string.stun_test)

    @JvmStatic
    fun expandServerMenu(menu: MutableState<Any?>): Any = setState(menu, true)

    @JvmStatic
    fun collapseServerMenu(menu: MutableState<Any?>): Any = setState(menu, false)

    // The server field's menu button; it points up while the menu of servers tested before is open.
    @Composable
    @JvmStatic
    fun serverMenuButton(menu: MutableState<Any?>): Any {
        // The arrow turns 180 degrees while menu holds true.
        IconButton({ ScreenNullaryDispatch(menu, 15).invoke() }) {
            Icon(Icons.Default.ArrowDropDown, stringResource(R.string.stun_recent_servers), Modifier.rotate(if (menu.value == true) 180f else 0f))
        }
        return Unit
    }

    // The server typed or picked from the menu.
    @JvmStatic
    fun onServerChange(viewModel: STUNTestViewModel, server: String): Any {
        // Returns Unit because the dispatchers take every member as returning Any.
        viewModel.updateServer(server)
        return Unit
    }
}
