package io.nekohasekai.sfa.compose.vela

import android.content.Context
import java.io.File
import org.json.JSONObject

/**
 * Rule sets the app ships in assets/rule-sets/<tag>.srs replace the remote ones of the same tag, so
 * the core needs no download for them. Without bundled files the config is returned as it is.
 */
internal object VelaBundledRuleSets {
    private const val DIRECTORY = "rule-sets"

    fun prepare(context: Context, configJson: String): String {
        val bundled = context.assets.list(DIRECTORY)?.toSet().orEmpty()
        if (bundled.isEmpty()) return configJson
        val config = JSONObject(configJson)
        val ruleSets = config.optJSONObject("route")?.optJSONArray("rule_set") ?: return configJson
        val directory = File(context.filesDir, DIRECTORY).apply { mkdirs() }
        for (index in 0 until ruleSets.length()) {
            val entry = ruleSets.optJSONObject(index) ?: continue
            val tag = entry.optString("tag")
            val fileName = "$tag.srs"
            if (entry.optString("type") != "remote" || fileName !in bundled) continue
            val target = File(directory, fileName)
            if (!target.isFile) {
                context.assets.open("$DIRECTORY/$fileName").use { input ->
                    target.outputStream().use { input.copyTo(it) }
                }
            }
            ruleSets.put(
                index,
                JSONObject().put("type", "local").put("tag", tag).put("format", "binary").put("path", target.absolutePath),
            )
        }
        return config.toString()
    }
}
