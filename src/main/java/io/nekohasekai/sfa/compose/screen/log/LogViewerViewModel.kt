package io.nekohasekai.sfa.compose.screen.log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.LogEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The log screen's state: the core's lines since the last clear, whether they are paused, and the least level shown. */
data class LogUiState(val lines: List<LogEntry> = emptyList(), val paused: Boolean = false, val level: Int = LogEntry.DEBUG) {
    val shown get() = lines.filter { it.level <= level }
}

/** Follows the core's log through its command server; paused, it keeps the lines it shows. */
class LogViewerViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(LogUiState())
    val uiState: StateFlow<LogUiState> = _uiState.asStateFlow()

    // The core's line count at the last clear: earlier lines are not shown again.
    private var clearedAt = 0

    init {
        viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                if (!_uiState.value.paused) refresh()
                delay(300)
            }
        }
    }

    // Under the lock, so that a clear does not land between a refresh's read and its write.
    @Synchronized
    private fun refresh() {
        val lines = CommandServer.logs(clearedAt)
        _uiState.update { if (it.paused) it else it.copy(lines = lines) }
    }

    fun togglePause() {
        _uiState.update { it.copy(paused = !it.paused) }
        refresh()
    }

    @Synchronized
    fun clear() {
        clearedAt = CommandServer.logs().size
        _uiState.update { it.copy(lines = emptyList()) }
    }

    fun setLevel(level: Int) = _uiState.update { it.copy(level = level) }
}
