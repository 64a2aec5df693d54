package io.nekohasekai.sfa.update

import android.content.Context
import io.nekohasekai.sfa.database.Settings
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * A newer release of the app: its version and where its package is downloaded.
 */
data class UpdateInfo(val versionCode: Long, val versionName: String, val downloadUrl: String)

// The update check: reads the index of the F-Droid repository chosen in the settings and answers the
// newest release of this app above the installed version, or null when there is none.
object UpdateChecker {
    private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()

    fun check(context: Context): UpdateInfo? {
        val mirror = Settings.fdroidMirror.trimEnd('/')
        val request = Request.Builder().url("$mirror/index-v1.json").build()
        val index = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) error("HTTP ${response.code}")
            JSONObject(response.body!!.string())
        }
        val releases = index.optJSONObject("packages")?.optJSONArray(context.packageName) ?: return null
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        val newest = (0 until releases.length()).map(releases::getJSONObject).maxByOrNull { it.getLong("versionCode") } ?: return null
        if (newest.getLong("versionCode") <= installed) return null
        return UpdateInfo(newest.getLong("versionCode"), newest.getString("versionName"), "$mirror/${newest.getString("apkName")}")
    }
}
