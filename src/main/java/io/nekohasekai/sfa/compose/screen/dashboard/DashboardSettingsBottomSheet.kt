/*
 * Shows the card settings as a modal bottom sheet: a title, one row per card with a drag handle,
 * its title and a visibility switch, and a reset button. Reordering works on a local snapshot list
 * copied from order. Drag deltas build up an offset, and the dragged card moves one place each
 * time that offset passes the measured row height. The new order reaches onReorder only when a
 * drag stops, while each switch calls onToggle at once and reset calls onReset.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.vela.act1
import kotlin.math.roundToInt

/** The card settings sheet: which cards the dashboard shows, and in which order. */
object DashboardSettingsBottomSheetKt {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun CardSettingsSheet(
        sheetState: SheetState, visible: Set<*>, order: List<*>, onToggle: Function1<Any?, Any?>, onReorder: Function1<Any?, Any?>,
        onReset: Function0<Any?>, onDismiss: Function0<Any?>, changed: Int,
    ): Any {
        // A row dragged by its handle moves one place each time its offset passes a row's height; the order is kept on release.
        val rows = remember(order) { order.toMutableStateList() }
        // The card whose handle is being dragged, or null between drags. Rows compare against it
        // by equality to choose which one gets the offset, and indexOf(null) gives -1, so a stray
        // delta moves nothing.
        var dragged by remember { mutableStateOf<Any?>(null) }
        // Counts pixels moved since the last swap, not since the drag began: each swap takes one
        // row height back out, and starting or stopping a drag resets it to zero.
        var offset by remember { mutableFloatStateOf(0f) }
        // Starts at 1 so the swap thresholds are not zero before any row is measured; every row
        // writes its height here, so the threshold assumes all rows are equally tall.
        var rowHeight by remember { mutableIntStateOf(1) }
        val onDrag = remember(rows) {
            act1<Float> { delta ->
                offset += delta
                val index = rows.indexOf(dragged)
                // At most one place per delta. With rowHeight 120 and offset 130, by is 1; an
                // offset of exactly 120 or -120 moves nothing because the tests are strict.
                val by = if (offset > rowHeight) 1 else if (offset < -rowHeight) -1 else 0
                // A move out of the list is refused, so dragging the first card up or the last
                // card down only keeps adding to offset.
                if (by != 0 && index >= 0 && index + by in rows.indices) {
                    // Removes the card, then inserts it at index + by: from [A, B, C] with A
                    // dragged down, removing A gives [B, C], and inserting at 1 gives [B, A, C].
                    rows.add(index + by, rows.removeAt(index))
                    // The card's slot moved by one height, so the drawn offset shrinks by the same
                    // amount to keep the row under the finger; 130 becomes 10 after a downward
                    // swap.
                    offset -= by * rowHeight
                }
            }
        }
        ModalBottomSheet(onDismissRequest = { onDismiss.invoke() }, sheetState = sheetState) {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(stringResource(R.string.dashboard_cards), style = MaterialTheme.typography.titleLarge)
                // Each entry is cast back to CardGroup, and any other element in order throws a
                // ClassCastException here.
                rows.forEach { card ->
                    card as CardGroup
                    // Keying by card keeps each row's composition, including its draggable state
                    // and a running drag, with the card as it moves rather than with its position.
                    key(card) {
                        Row(
                            Modifier.fillMaxWidth().onSizeChanged { rowHeight = it.height }
                                .offset { IntOffset(0, if (card == dragged) offset.roundToInt() else 0) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Only the handle drags, and only vertically. Stopping reports a copy
                            // of rows, so later local moves do not change the list already handed
                            // to onReorder.
                            Icon(
                                Icons.Default.DragHandle, stringResource(R.string.drag_card, stringResource(cardTitle(card))),
                                Modifier.draggable(
                                    rememberDraggableState { FloatProfileLambda(onDrag, 0).invoke(it) }, Orientation.Vertical,
                                    onDragStarted = { dragged = card; offset = 0f },
                                    onDragStopped = { dragged = null; offset = 0f; onReorder.invoke(rows.toList()) },
                                ).padding(12.dp),
                            )
                            Text(stringResource(cardTitle(card)), Modifier.weight(1f))
                            // Has no local switch state: checked comes from visible, so the switch
                            // shows its new position only once the caller passes an updated set.
                            Switch(
                                checked = card in visible,
                                onCheckedChange = { DashboardStatusMapper(3, io.nekohasekai.sfa.compose.vela.act { onToggle.invoke(card) }).invoke(it) },
                            )
                        }
                    }
                }
                TextButton(onClick = { onReset.invoke() }) { Text(stringResource(R.string.reset)) }
            }
        }
        return Unit
    }

    // A switch changed: toggle its card.
    @JvmStatic
    fun toggleCard(action: Function0<Any?>, checked: Boolean): Any {
        action.invoke()
        return Unit
    }

    // A drag delta of a card's handle: hand it to the sheet's drag callback.
    @JvmStatic
    fun dragCard(callback: Function1<Any?, Any?>, delta: Float): Any {
        callback.invoke(delta)
        return Unit
    }

    /**
     * Covers every CardGroup constant, so a new constant does not compile until it gets a title
     * here. The same string titles both the row and the handle's content description.
     */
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
