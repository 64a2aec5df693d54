/*
 * Keeps the list of outbounds the picker shows. subscribe starts a loop on the IO dispatcher that
 * asks the core for its outbound items once a second and publishes them as GroupItems. unsubscribe
 * cancels that loop.
 */
package io.nekohasekai.sfa.compose.screen.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.sfa.compose.model.GroupItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// The outbounds of the running config that a test can go through, reloaded each second while subscribed.
class OutboundPickerViewModel : ViewModel() {
    private val mutableOutbounds = MutableStateFlow<List<GroupItem>>(emptyList())
    val outbounds: StateFlow<List<GroupItem>> = mutableOutbounds
    private var job: Job? = null

    fun subscribe() {
        job = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                // Tag, type and URL-test delay are copied, and the list is replaced whole on each
                // pass.
                mutableOutbounds.value = CommandServer.outboundItems().map { GroupItem(it.tag, it.type, it.urlTestDelay) }
                delay(1000)
            }
        }
    }

    fun unsubscribe() {
        job?.cancel()
    }
}
