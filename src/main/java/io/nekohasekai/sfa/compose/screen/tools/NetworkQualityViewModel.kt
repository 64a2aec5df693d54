package io.nekohasekai.sfa.compose.screen.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.NetworkQualityProgress
import io.nekohasekai.libbox.NetworkQualityResult
import io.nekohasekai.libbox.NetworkQualityTestHandler
import io.nekohasekai.sfa.compose.screen.connections.BooleanStateMapper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

// The longest a network quality test may run; a phase still running then ends with what it measured.
enum class MaxRuntimeOption(val seconds: Int) { Seconds5(5), Seconds10(10), Seconds30(30), Seconds60(60) }

data class NetworkQualityState(
    val server: String = "",
    val outbound: String = OutboundPickerNullaryLambda().invoke() as String,
    val running: Boolean = false,
    val progress: NetworkQualityProgress? = null,
    val result: NetworkQualityResult? = null,
    val error: String? = null,
    val maxRuntime: MaxRuntimeOption = MaxRuntimeOption.Seconds30,
    // Download and upload measured one after the other, else at once.
    val serial: Boolean = true,
    // An https test server's certificate goes unchecked.
    val insecure: Boolean = false,
)

// Runs a network quality test in the core against the test server, through the chosen outbound.
class NetworkQualityViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(NetworkQualityState())
    val state: StateFlow<NetworkQualityState> = mutableState
    private var job: Job? = null

    // Each setting goes through its reducer in the companion, by ViewModelStateLambda, BooleanStateMapper or StateUpdateDispatch.
    @Suppress("UNCHECKED_CAST")
    fun updateServer(server: String) = mutableState.update(ViewModelStateLambda(server, 0) as (NetworkQualityState) -> NetworkQualityState)

    @Suppress("UNCHECKED_CAST")
    fun updateOutbound(outbound: String) = mutableState.update(ViewModelStateLambda(outbound, 1) as (NetworkQualityState) -> NetworkQualityState)

    @Suppress("UNCHECKED_CAST")
    fun setSerial(serial: Boolean) = mutableState.update(BooleanStateMapper(1, serial) as (NetworkQualityState) -> NetworkQualityState)

    @Suppress("UNCHECKED_CAST")
    fun setInsecure(insecure: Boolean) = mutableState.update(BooleanStateMapper(2, insecure) as (NetworkQualityState) -> NetworkQualityState)

    @Suppress("UNCHECKED_CAST")
    fun setMaxRuntime(option: MaxRuntimeOption) = mutableState.update(StateUpdateDispatch(5, option) as (NetworkQualityState) -> NetworkQualityState)

    // The handler of one test run; what it hears after that run was stopped is dropped. Each event
    // goes through its reducer below, by StateUpdateDispatch or StateReducerDispatch.
    private fun createHandler(run: Job) = object : NetworkQualityTestHandler {
        override fun onProgress(progress: NetworkQualityProgress) {
            if (job == run) mutableState.update { StateUpdateDispatch(0, progress)(it) as NetworkQualityState }
        }

        override fun onResult(result: NetworkQualityResult) {
            if (job == run) mutableState.update { StateUpdateDispatch(1, result)(it) as NetworkQualityState }
        }

        override fun onError(message: String) {
            if (job == run) mutableState.update { (StateReducerDispatch(0)(it) as NetworkQualityState).copy(error = message) }
        }
    }

    companion object {
        @JvmStatic
        fun updateServer(server: String, state: NetworkQualityState) = state.copy(server = server)

        @JvmStatic
        fun updateOutbound(outbound: String, state: NetworkQualityState) = state.copy(outbound = outbound)

        @JvmStatic
        fun updateSerial(serial: Boolean, state: NetworkQualityState) = state.copy(serial = serial)

        @JvmStatic
        fun updateInsecure(insecure: Boolean, state: NetworkQualityState) = state.copy(insecure = insecure)

        @JvmStatic
        fun updateMaxRuntime(option: MaxRuntimeOption, state: NetworkQualityState) = state.copy(maxRuntime = option)

        @JvmStatic
        fun markRunning(state: NetworkQualityState) = state.copy(running = true)

        // Stopped by the user: no phase is shown any more.
        @JvmStatic
        fun markStopped(state: NetworkQualityState) = state.copy(running = false)

        @JvmStatic
        fun clearResults(state: NetworkQualityState) = state.copy(result = null)

        @JvmStatic
        fun clearError(state: NetworkQualityState) = state.copy(error = null)

        @JvmStatic
        fun resetProgress(state: NetworkQualityState) = state.copy(progress = null)

        // The core ended the test (result or error): no phase is running any more.
        @JvmStatic
        fun markFinished(state: NetworkQualityState) = StateReducerDispatch(12)(StateReducerDispatch(9)(state)) as NetworkQualityState
    }

    fun startTest() {
        val current = mutableState.value
        mutableState.update { StateReducerDispatch(1)(it) as NetworkQualityState }
        job = viewModelScope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
            val handler = createHandler(coroutineContext.job)
            // Cancelling the job interrupts the test's thread, which ends the test.
            runInterruptible {
                Libbox.newStandaloneCommandClient().networkQualityTest(
                    current.server, current.outbound, current.serial, current.insecure, current.maxRuntime.seconds, handler,
                )
            }
        }
        job?.start()
    }

    // The running test is cancelled; its outcome is no longer awaited.
    fun stopTest() {
        job?.cancel()
        job = null
        mutableState.update { StateReducerDispatch(9)(it) as NetworkQualityState }
    }
}

// A new run: running, with no progress, result or error of the one before.
object NetworkQualityStartReducer {
    @JvmStatic
    fun update(state: NetworkQualityState) = listOf(12, 10, 11, 8).fold(state) { next, kind -> StateReducerDispatch(kind)(next) as NetworkQualityState }
}

object NetworkQualityProgressReducer {
    @JvmStatic
    fun update(progress: NetworkQualityProgress, state: NetworkQualityState) = state.copy(progress = progress)
}

object NetworkQualityResultReducer {
    @JvmStatic
    fun update(result: NetworkQualityResult, state: NetworkQualityState) = StateReducerDispatch(13)(state.copy(result = result)) as NetworkQualityState
}

object NetworkQualityErrorReducer {
    @JvmStatic
    fun update(state: NetworkQualityState) = StateReducerDispatch(13)(state) as NetworkQualityState
}
