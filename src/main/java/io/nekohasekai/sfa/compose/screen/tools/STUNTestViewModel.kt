package io.nekohasekai.sfa.compose.screen.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.STUNTestHandler
import io.nekohasekai.libbox.STUNTestProgress
import io.nekohasekai.libbox.STUNTestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class STUNTestState(
    val server: String = "",
    val outbound: String = OutboundPickerNullaryLambda().invoke() as String,
    val running: Boolean = false,
    val progress: STUNTestProgress? = null,
    val result: STUNTestResult? = null,
    val error: String? = null,
    // The servers tested before, newest first: the server field's menu.
    val servers: List<String> = emptyList(),
)

// Runs a STUN test in the core against the server, through the chosen outbound.
class STUNTestViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(STUNTestState())
    val state: StateFlow<STUNTestState> = mutableState

    // The server and the outbound go through their reducers in the companion, by ViewModelStateLambda.
    @Suppress("UNCHECKED_CAST")
    fun updateServer(server: String) = mutableState.update(ViewModelStateLambda(server, 2) as (STUNTestState) -> STUNTestState)

    @Suppress("UNCHECKED_CAST")
    fun updateOutbound(outbound: String) = mutableState.update(ViewModelStateLambda(outbound, 3) as (STUNTestState) -> STUNTestState)

    // The handler of a test run: each event goes through its reducer below.
    private fun createHandler() = object : STUNTestHandler {
        override fun onProgress(progress: STUNTestProgress) {
            mutableState.update { StateUpdateDispatch(2, progress)(it) as STUNTestState }
        }

        override fun onResult(result: STUNTestResult) {
            mutableState.update { StateUpdateDispatch(3, result)(it) as STUNTestState }
        }

        override fun onError(message: String) {
            mutableState.update { (StateReducerDispatch(2)(it) as STUNTestState).copy(error = message) }
        }
    }

    companion object {
        @JvmStatic
        fun updateServer(server: String, state: STUNTestState) = state.copy(server = server)

        @JvmStatic
        fun updateOutbound(outbound: String, state: STUNTestState) = state.copy(outbound = outbound)

        @JvmStatic
        fun markRunning(state: STUNTestState) = state.copy(running = true)

        @JvmStatic
        fun markStopped(state: STUNTestState) = state.copy(running = false, progress = null)

        @JvmStatic
        fun clearResults(state: STUNTestState) = state.copy(result = null, error = null)
    }

    fun startTest() {
        val current = mutableState.value
        mutableState.update { StateReducerDispatch(3)(it) as STUNTestState }
        viewModelScope.launch(Dispatchers.IO) { Libbox.newStandaloneCommandClient().stunTest(current.server, current.outbound, createHandler()) }
    }
}

// A new run: running (its server first in the menu), with no result or error of the one before.
object STUNTestStartReducer {
    @JvmStatic
    fun update(state: STUNTestState) =
        (StateReducerDispatch(15)(StateReducerDispatch(17)(state)) as STUNTestState).copy(servers = listOf(state.server) + (state.servers - state.server))
}

object STUNTestProgressReducer {
    @JvmStatic
    fun update(progress: STUNTestProgress, state: STUNTestState) = state.copy(progress = progress)
}

object STUNTestResultReducer {
    @JvmStatic
    fun update(result: STUNTestResult, state: STUNTestState) = StateReducerDispatch(16)(state.copy(result = result)) as STUNTestState
}

object STUNTestErrorReducer {
    @JvmStatic
    fun update(state: STUNTestState) = StateReducerDispatch(16)(state) as STUNTestState
}
