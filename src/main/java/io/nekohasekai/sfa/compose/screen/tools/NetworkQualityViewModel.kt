package io.nekohasekai.sfa.compose.screen.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.NetworkQualityProgress
import io.nekohasekai.libbox.NetworkQualityResult
import io.nekohasekai.libbox.NetworkQualityTestHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class NetworkQualityState(
    val server: String = "",
    val outbound: String = "direct",
    val running: Boolean = false,
    val progress: NetworkQualityProgress? = null,
    val result: NetworkQualityResult? = null,
    val error: String? = null,
)

// Runs a network quality test in the core against the test server, through the chosen outbound.
class NetworkQualityViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(NetworkQualityState())
    val state: StateFlow<NetworkQualityState> = mutableState

    // Through ViewModelStateLambda, as the first commit hands the server and outbound on.
    @Suppress("UNCHECKED_CAST")
    fun updateServer(server: String) = mutableState.update(ViewModelStateLambda(server, 0) as (NetworkQualityState) -> NetworkQualityState)

    @Suppress("UNCHECKED_CAST")
    fun updateOutbound(outbound: String) = mutableState.update(ViewModelStateLambda(outbound, 1) as (NetworkQualityState) -> NetworkQualityState)

    private fun createHandler() = object : NetworkQualityTestHandler {
        override fun onProgress(progress: NetworkQualityProgress) = mutableState.update { it.copy(progress = progress) }

        override fun onResult(result: NetworkQualityResult) = mutableState.update { it.copy(running = false, result = result) }

        override fun onError(message: String) = mutableState.update { it.copy(running = false, error = message) }
    }

    companion object {
        @JvmStatic
        fun updateServer(server: String, state: NetworkQualityState) = state.copy(server = server)

        @JvmStatic
        fun updateOutbound(outbound: String, state: NetworkQualityState) = state.copy(outbound = outbound)
    }

    fun startTest() {
        val current = mutableState.value
        mutableState.update { it.copy(running = true, progress = null, result = null, error = null) }
        viewModelScope.launch(Dispatchers.IO) {
            Libbox.newStandaloneCommandClient().networkQualityTest(current.server, current.outbound, createHandler())
        }
    }
}
