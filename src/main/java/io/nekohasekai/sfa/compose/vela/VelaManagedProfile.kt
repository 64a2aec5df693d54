package io.nekohasekai.sfa.compose.vela

import io.nekohasekai.sfa.database.Profile
import io.nekohasekai.sfa.database.ProfileManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// True when the config's outbounds hold one tagged with the node id; false for anything unreadable.
internal fun velaConfigMatchesNode(configJson: String, nodeId: String): Boolean = runCatching {
    val outbounds = JSONObject(configJson).optJSONArray("outbounds") ?: return false
    (0 until outbounds.length()).any { outbounds.optJSONObject(it)?.optString("tag") == nodeId }
}.getOrDefault(false)

// The config re-encoded as one compact JSON object; throws when it is not one.
internal fun normalizeManagedRemoteConfig(configJson: String): String = JSONObject(configJson).toString()

/**
 * Writes the config to file and makes it the selected profile under name, reusing the profile of
 * that name.
 */
internal suspend fun installVelaManagedProfile(name: String, file: File, configJson: String): Profile =
    withContext(Dispatchers.IO) {
        file.parentFile?.mkdirs()
        file.writeText(configJson, Charsets.UTF_8)
        ProfileManager.install(name, file.absolutePath)
    }
