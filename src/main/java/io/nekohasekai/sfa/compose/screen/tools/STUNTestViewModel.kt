package io.nekohasekai.sfa.compose.screen.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.STUNTestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class STUNTestState(
    val server: String = "",
    val outbound: String = "direct",
    val running: Boolean = false,
    val result: STUNTestResult? = null,
    val error: String? = null,
)

// Runs a STUN test in the core against the server, through the chosen outbound.
class STUNTestViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(STUNTestState())
    val state: StateFlow<STUNTestState> = mutableState

    // Through ViewModelStateLambda, as the first commit hands the server and outbound on.
    @Suppress("UNCHECKED_CAST")
    fun updateServer(server: String) = mutableState.update(ViewModelStateLambda(server, 2) as (STUNTestState) -> STUNTestState)

    @Suppress("UNCHECKED_CAST")
    fun updateOutbound(outbound: String) = mutableState.update(ViewModelStateLambda(outbound, 3) as (STUNTestState) -> STUNTestState)

    companion object {
        @JvmStatic
        fun updateServer(server: String, state: STUNTestState) = state.copy(server = server)

        @JvmStatic
        fun updateOutbound(outbound: String, state: STUNTestState) = state.copy(outbound = outbound)
    }

    fun startTest() {
        val current = mutableState.value
        mutableState.update { it.copy(running = true, result = null, error = null) }
        viewModelScope.launch {
            val outcome = withContext(Dispatchers.IO) {
                runCatching { Libbox.newStandaloneCommandClient().stunTest(current.server, current.outbound) }
            }
            mutableState.update {
                it.copy(running = false, result = outcome.getOrNull(), error = outcome.exceptionOrNull()?.let { e -> e.message ?: e.toString() })
            }
        }
    }
}
