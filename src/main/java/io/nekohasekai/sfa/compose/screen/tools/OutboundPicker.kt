package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.model.GroupItem
import io.nekohasekai.sfa.compose.util.asContent

// The key under which the picker hands the chosen outbound tag back to the screen that opened it.
const val PICKED_OUTBOUND = "outbound"

// The outbound picker destination: one row per outbound of the running config, followed while it is shown.
@Composable
fun OutboundPickerScreen(nav: NavController) {
    val viewModel: OutboundPickerViewModel = viewModel()
    DisposableEffect(viewModel) { StateUpdateDispatch(6, viewModel).invoke(this) as DisposableEffectResult }
    val outbounds = viewModel.outbounds.collectAsState().value
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenComposableDispatch(nav, 12).asContent().invoke()
            ScreenComposableDispatch(nav, 13).asContent().invoke()
        }
        LazyColumn {
            items(outbounds, key = StateReducerDispatch(14)) { item ->
                ListItem(headlineContent = { OutboundPickerScreenKt.outboundItem(item.tag, nav, this) }, supportingContent = { Text(item.type) })
            }
        }
    }
}

// The members the tools dispatchers call as OutboundPickerScreenKt (other tool screens have members
// of the same names and forms, so they live in an object).
object OutboundPickerScreenKt {
    // The outbound a test goes through until one is picked.
    @JvmStatic
    fun initialSelection(): Any = "direct"

    @JvmStatic
    fun outboundKey(item: GroupItem): Any = item.tag

    @Composable
    @JvmStatic
    fun navigationIcon(nav: NavController): Any = backButton(nav)

    @Composable
    @JvmStatic
    fun topBarTitle(nav: NavController): Any = screenTitle(R.string.outbound_picker)

    // Follows the running config's outbounds while the picker is shown.
    @JvmStatic
    fun subscribeEffect(viewModel: OutboundPickerViewModel, scope: DisposableEffectScope): Any {
        viewModel.subscribe()
        return scope.onDispose(viewModel::unsubscribe)
    }

    // One outbound: choosing it hands its tag back to the previous screen and returns there.
    @Composable
    @JvmStatic
    fun outboundItem(tag: String, nav: NavController, scope: LazyItemScope): Any {
        Text(tag, Modifier.clickable {
            nav.previousBackStackEntry?.savedStateHandle?.set(PICKED_OUTBOUND, tag)
            nav.popBackStack()
        })
        return Unit
    }
}
