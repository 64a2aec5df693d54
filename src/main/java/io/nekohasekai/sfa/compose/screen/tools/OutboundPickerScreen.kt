package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import io.nekohasekai.sfa.compose.model.GroupItem

// The key under which the picker hands the chosen outbound tag back to the screen that opened it.
const val PICKED_OUTBOUND = "outbound"

// The outbound picker destination: one row per outbound of the running config.
@Composable
fun OutboundPickerScreen(nav: k6.l_2) {
    val viewModel: OutboundPickerViewModel = viewModel()
    LaunchedEffect(Unit) { viewModel.load() }
    val outbounds = viewModel.outbounds.collectAsState().value
    LazyColumn {
        items(outbounds, key = ::groupKey) { item ->
            ListItem(headlineContent = { outboundItem(item.tag, nav, l1.b_2.of(this)) }, supportingContent = { Text(item.type) })
        }
    }
}

fun groupKey(item: GroupItem): Any = item.tag

// One outbound: choosing it hands its tag back to the previous screen and returns there.
@Composable
fun outboundItem(tag: String, nav: k6.l_2, scope: l1.b_2): mc.x_2 {
    Text(tag, Modifier.clickable {
        nav.real.previousBackStackEntry?.savedStateHandle?.set(PICKED_OUTBOUND, tag)
        nav.real.popBackStack()
    })
    return mc.x_2.a
}
