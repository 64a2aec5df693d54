package io.nekohasekai.sfa.compose.screen.configuration

import android.content.Context
import android.net.Uri
import io.nekohasekai.sfa.database.Profile
import io.nekohasekai.sfa.database.ProfileManager
import io.nekohasekai.sfa.database.ProfileType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

// Imports profiles for the app: a config JSON from a file Uri or given with its name, or a remote profile from its link. The
// config is checked to be one JSON object and stored under the app's files; the new profile is selected
// when it is the first.
class ProfileImportHandler(private val context: Context) {
    suspend fun importFile(uri: Uri, name: String = ""): Profile = withContext(Dispatchers.IO) {
        val content = context.contentResolver.openInputStream(uri)?.use { it.readBytes().decodeToString() }
            ?: error("cannot read $uri")
        val fallback = uri.lastPathSegment?.substringAfterLast('/')?.substringBeforeLast('.').orEmpty()
        save(Profile(name = name.ifBlank { fallback }), content)
    }

    suspend fun importContent(name: String, content: String): Profile = withContext(Dispatchers.IO) {
        require(name.isNotBlank()) { "The profile needs a name." }
        save(Profile(name = name), content)
    }

    suspend fun importRemote(name: String, url: String): Profile = withContext(Dispatchers.IO) {
        require(name.isNotBlank()) { "The profile needs a name." }
        val content = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            check(it.isSuccessful) { "HTTP ${it.code}" }
            it.body!!.string()
        }
        save(Profile(name = name, type = ProfileType.Remote, remoteUrl = url, lastUpdated = System.currentTimeMillis()), content)
    }

    private fun save(profile: Profile, content: String): Profile {
        JSONObject(content)
        ProfileManager.init(context)
        val directory = File(context.filesDir, "configs").apply { mkdirs() }
        val file = File.createTempFile("profile-", ".json", directory)
        file.writeText(content)
        val created = ProfileManager.create(profile.copy(path = file.absolutePath))
        if (ProfileManager.selected() == null) ProfileManager.select(created.id)
        return created
    }
}
