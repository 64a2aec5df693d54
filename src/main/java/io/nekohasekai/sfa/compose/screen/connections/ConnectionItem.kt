/*
 * Draws one connection as a card whose tap flips a caller-held expanded flag. Collapsed, it shows
 * two text lines built by ConnectionsStateMapper and the active or closed state. Expanded, it adds
 * labelled detail rows and, for an active connection, a button that calls onClose. The expanded
 * state lives outside the card, so it lasts only as long as the caller keeps the same
 * MutableState.
 */
package io.nekohasekai.sfa.compose.screen.connections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.model.Connection
import java.text.DateFormat
import java.util.Date

/** One connection: destination, route and bytes; expanded, its details and, while active, a close button. */
object ConnectionItemKt {
    @Composable
    @JvmStatic
    fun connectionItemContent(connection: Connection, onClose: Function0<Any?>, expanded: MutableState<Any?>, scope: ColumnScope): Any {
        // The flag is untyped, and any value other than true (null included) counts as collapsed.
        // So the first tap always sets it to true and the next one sets it to false.
        Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { expanded.value = expanded.value != true }) {
            Column(Modifier.padding(12.dp)) {
                Text(ConnectionsStateMapper(3).invoke(connection) as String, style = MaterialTheme.typography.titleSmall)
                Text(ConnectionsStateMapper(5).invoke(connection) as String, style = MaterialTheme.typography.bodySmall)
                Text(stringResource(if (connection.active) R.string.connection_state_active else R.string.connection_state_closed), style = MaterialTheme.typography.labelSmall)
                if (expanded.value == true) {
                    val time = DateFormat.getTimeInstance()
                    // Each detail row pairs a string resource label with its text, and times use
                    // the device's default time format. A still-active connection gets an empty
                    // closed-at value, which passes through the ConnectionsStateMapper(4) step
                    // like any other value.
                    listOf(
                        R.string.connection_inbound to connection.inbound, R.string.connection_source to connection.source,
                        R.string.connection_outbound to connection.outbound, R.string.connection_network to connection.network,
                        R.string.connection_started to time.format(Date(connection.createdAt)),
                        R.string.connection_closed_at to if (connection.active) "" else time.format(Date(connection.closedAt)),
                    ).forEach { (label, value) ->
                        Text("${stringResource(label)}: ${ConnectionsStateMapper(4).invoke(value)}", style = MaterialTheme.typography.bodySmall)
                    }
                    // Only active connections offer closing, and onClose's return value is
                    // ignored.
                    if (connection.active) TextButton(onClick = { onClose.invoke() }) { Text(stringResource(R.string.close)) }
                }
            }
        }
        return Unit
    }
}
