package io.nekohasekai.sfa.compose.screen.tools

import androidx.lifecycle.ViewModel
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.sfa.compose.model.GroupItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The outbounds of the running config that a test can go through.
class OutboundPickerViewModel : ViewModel() {
    private val mutableOutbounds = MutableStateFlow<List<GroupItem>>(emptyList())
    val outbounds: StateFlow<List<GroupItem>> = mutableOutbounds

    fun load() {
        mutableOutbounds.value = CommandServer.outboundItems().map { GroupItem(it.tag, it.type, it.urlTestDelay) }
    }
}
