// Stand-in for the proxy core library (io.nekohasekai.libbox), which cannot be had here. It holds
// only the members the app calls, keeps what the app hands it in memory and opens no network.
package io.nekohasekai.libbox

object Libbox {
    // The routing mode last set through a command client.
    @Volatile
    internal var clashMode: String = "rule"

    @JvmStatic
    fun newStandaloneCommandClient(): CommandClient = CommandClient()

    // The stand-in's own version, shown as the core version.
    @JvmStatic
    fun version(): String = "stand-in 1.0"
}

class CommandClient {
    // The core applies one of the clash modes its config defines: "rule", "global" or "direct".
    fun setClashMode(mode: String) {
        require(mode in setOf("rule", "global", "direct")) { "unknown clash mode: $mode" }
        Libbox.clashMode = mode
    }
}
