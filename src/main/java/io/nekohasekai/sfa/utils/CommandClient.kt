/*
 * Runs one polling coroutine on Dispatchers.IO in the caller's scope: it waits until CommandServer
 * reports running, then pushes status, groups and clash mode to the Handler every interval
 * milliseconds, and calls onDisconnected when the server stops. connect starts a loop only when
 * none is active; disconnect cancels it. Selection, URL test and mode commands go straight to the
 * core, not through the loop, and every Handler callback runs on the IO thread, not the main
 * thread.
 */
package io.nekohasekai.sfa.utils

import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.StatusMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The app's client of the core's command server: while connected it hands the handler the core's
 * status, groups and clash mode every interval, and sends selection, URL test and mode commands.
 */
class CommandClient(private val scope: CoroutineScope, private val handler: Handler, private val interval: Long = 500L) {
    /**
     * Every method has an empty default, so an implementer overrides only the updates it uses.
     */
    interface Handler {
        fun onConnected() {}
        fun onDisconnected() {}
        fun updateStatus(status: StatusMessage) {}
        fun updateGroups(groups: List<OutboundGroup>) {}
        fun initializeClashMode(modes: List<String>, selected: String) {}
        fun updateClashMode(mode: String) {}
    }

    private var job: Job? = null

    /**
     * False after the loop ends by itself when the server stops, so a later connect can start a
     * new loop.
     */
    val connected get() = job?.isActive == true

    fun connect() {
        if (connected) return
        job = scope.launch(Dispatchers.IO) {
            // Cancellation during this wait throws from delay, so onConnected never runs for a
            // server that never started.
            while (isActive && !CommandServer.running) delay(interval)
            handler.onConnected()
            var modes = CommandServer.clashModes()
            handler.initializeClashMode(modes, CommandServer.clashMode())
            var mode = CommandServer.clashMode()
            while (isActive && CommandServer.running) {
                handler.updateStatus(CommandServer.status())
                handler.updateGroups(CommandServer.groups())
                // A reload onto another profile's config brings that config's modes.
                CommandServer.clashModes().takeIf { it != modes }?.let { modes = it; handler.initializeClashMode(it, CommandServer.clashMode()) }
                // Only a changed mode is reported, so a steady mode causes no callback each tick.
                CommandServer.clashMode().takeIf { it != mode }?.let { mode = it; handler.updateClashMode(it) }
                delay(interval)
            }
            handler.onDisconnected()
        }
    }

    fun disconnect() {
        job?.cancel()
        job = null
        // Reported here because a loop cancelled inside delay ends with a CancellationException
        // and never reaches its own onDisconnected call.
        handler.onDisconnected()
    }

    fun selectOutbound(groupTag: String, outboundTag: String) = CommandServer.selectOutbound(groupTag, outboundTag)

    fun urlTest(groupTag: String) = CommandServer.urlTest(groupTag)

    /**
     * Uses a new standalone client for each call rather than CommandServer.
     */
    fun setClashMode(mode: String) = io.nekohasekai.libbox.Libbox.newStandaloneCommandClient().setClashMode(mode)
}
