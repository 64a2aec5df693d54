package io.nekohasekai.sfa.compose.screen.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R

/** The card settings sheet: which cards the dashboard shows, and in which order. */
object DashboardSettingsBottomSheetKt {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun a(
        sheetState: b2.h8_2, visible: Set<*>, order: List<*>, onToggle: bd.l_2, onReorder: bd.l_2,
        onReset: bd.a_2, onDismiss: bd.a_2, changed: Int,
    ): mc.x_2 {
        ModalBottomSheet(onDismissRequest = { onDismiss.invoke() }, sheetState = sheetState.real) {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(stringResource(R.string.dashboard_cards), style = MaterialTheme.typography.titleLarge)
                order.forEachIndexed { index, card ->
                    card as CardGroup
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(cardTitle(card)), Modifier.weight(1f))
                        IconButton(onClick = { onReorder.invoke(moved(order, index, -1)) }, enabled = index > 0) {
                            Icon(Icons.Default.KeyboardArrowUp, stringResource(R.string.move_up, stringResource(cardTitle(card))))
                        }
                        IconButton(onClick = { onReorder.invoke(moved(order, index, 1)) }, enabled = index < order.size - 1) {
                            Icon(Icons.Default.KeyboardArrowDown, stringResource(R.string.move_down, stringResource(cardTitle(card))))
                        }
                        Switch(
                            checked = card in visible,
                            onCheckedChange = { DashboardStatusMapper(3, io.nekohasekai.sfa.compose.vela.act { onToggle.invoke(card) }).invoke(it) },
                        )
                    }
                }
                TextButton(onClick = { onReset.invoke() }) { Text(stringResource(R.string.reset)) }
            }
        }
        return mc.x_2.a
    }

    // A switch changed: toggle its card.
    @JvmStatic
    fun h(action: bd.a_2, checked: Boolean): mc.x_2 {
        action.invoke()
        return mc.x_2.a
    }

    private fun moved(order: List<*>, index: Int, by: Int) = order.toMutableList().apply { add(index + by, removeAt(index)) }

    fun cardTitle(card: CardGroup) = when (card) {
        CardGroup.ClashMode -> R.string.clash_mode
        CardGroup.UploadTraffic -> R.string.upload
        CardGroup.DownloadTraffic -> R.string.download
        CardGroup.Debug -> R.string.debug
        CardGroup.Connections -> R.string.title_connections
        CardGroup.SystemProxy -> R.string.system_proxy
        CardGroup.Profiles -> R.string.profiles
    }
}
