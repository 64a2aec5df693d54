/*
 * Shows the log lines from LogViewerViewModel's state in a scrolling list below a toolbar row,
 * coloring each line by its level. LogScreen collects the state and passes both the snapshot's
 * paused flag and the State itself to the toolbar, which casts it back to LogUiState. The
 * toolbar's buttons call the view model's pause, clear and level methods, and share sends the
 * shown lines as plain text through the system chooser.
 */
package io.nekohasekai.sfa.compose.screen.log

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import io.nekohasekai.libbox.LogEntry
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardDialogLambda
import io.nekohasekai.sfa.compose.screen.dashboard.SystemProxyLogLambda
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.compose.vela.act

/** The log screen: the core's lines as they come, with pause, clear, share and a level filter. */
object LogScreenKt {
    @Composable
    fun LogScreen(viewModel: LogViewerViewModel) {
        val state = viewModel.uiState.collectAsState()
        val ui = state.value
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                DashboardDialogLambda(ui.paused, viewModel, state).asRowContent()(this)
            }
            // The empty text sits above the list, which is still composed with no items.
            if (ui.shown.isEmpty()) Text(stringResource(R.string.log_empty), Modifier.padding(16.dp))
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
                // warning holds for every level numbered at or below LogEntry.WARN and debug only
                // for LogEntry.DEBUG; each line is drawn from its toString().
                itemsIndexed(ui.shown) { _, line ->
                    Column(content = SystemProxyLogLambda(line.level <= LogEntry.WARN, line.level == LogEntry.DEBUG, AnnotatedString(line.toString())).asColumnContent())
                }
            }
        }
    }

    // The action row: pause or resume, clear, share the shown lines, and the level filter's menu.
    @Composable
    @JvmStatic
    fun LogToolbar(paused: Boolean, viewModel: LogViewerViewModel, state: State<Any?>, scope: RowScope): Any {
        // The state is read again here and cast, so the view model's State must hold a LogUiState.
        val ui = state.value as LogUiState
        val context = LocalContext.current
        // Whether the level menu is open; it is remembered here and resets when the toolbar leaves
        // composition.
        var levels by remember { mutableStateOf(false) }
        IconButton(onClick = viewModel::togglePause) {
            Icon(if (paused) Icons.Default.PlayArrow else Icons.Default.Pause, stringResource(if (paused) R.string.resume else R.string.pause))
        }
        IconButton(onClick = viewModel::clear) { Icon(Icons.Default.Delete, stringResource(R.string.clear)) }
        // The shown lines are joined with newlines into one text, and the chooser is started with
        // FLAG_ACTIVITY_NEW_TASK.
        IconButton(onClick = {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, ui.shown.joinToString("\n"))
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }) { Icon(Icons.Default.Share, stringResource(R.string.menu_share)) }
        Box {
            // ui.level indexes levelNames, so it must lie within that array.
            TextButton(onClick = { levels = true }) { Text(stringResource(R.string.log_level, LogEntry.levelNames[ui.level])) }
            DropdownMenu(levels, { levels = false }) {
                // Each name's position is its level number; entries are disabled while paused, and
                // the current level is marked.
                LogEntry.levelNames.forEachIndexed { level, name ->
                    LogLevelMenuItem(AnnotatedString(name), level, level == ui.level, !paused, act { viewModel.setLevel(level) }, act { levels = false }, 0)
                }
            }
        }
        return Unit
    }

    // One entry of the level menu: selecting it shows that level and the ones above it, and closes the menu.
    @Composable
    @JvmStatic
    fun LogLevelMenuItem(label: AnnotatedString, level: Int, selected: Boolean, enabled: Boolean, onSelect: Function0<Any?>, onDismiss: Function0<Any?>, changed: Int): Any {
        // A tap sets the level first and then closes the menu.
        DropdownMenuItem(
            text = { Text(if (selected) "✓ ${label.text}" else label.text) },
            onClick = {
                onSelect.invoke()
                onDismiss.invoke()
            },
            enabled = enabled,
        )
        return Unit
    }

    // One line: errors and warnings in the error colour, debug lines dimmed, all in a monospace font.
    @Composable
    @JvmStatic
    fun LogLine(warning: Boolean, debug: Boolean, line: AnnotatedString, scope: ColumnScope): Any {
        val colors = MaterialTheme.colorScheme
        // warning outranks debug, so a line with both flags gets the error color.
        Text(
            line,
            Modifier.padding(vertical = 2.dp),
            color = if (warning) colors.error else if (debug) colors.onSurfaceVariant else colors.onSurface,
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.bodySmall,
        )
        return Unit
    }
}
