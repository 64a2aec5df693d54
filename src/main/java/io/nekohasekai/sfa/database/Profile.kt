package io.nekohasekai.sfa.database

/**
 * A profile: a named core configuration file the service can start.
 */
data class Profile(
    val id: Long = 0L,
    val name: String = "",
    val path: String = "",
)

/**
 * The app's profiles and the selected one, kept for the life of the process.
 */
object ProfileManager {
    private val profiles = mutableListOf<Profile>()
    private var nextId = 1L

    @Volatile
    var selectedProfileId: Long = -1L
        private set

    fun selected(): Profile? = synchronized(profiles) { profiles.firstOrNull { it.id == selectedProfileId } }

    // Points the profile of that name at path, creating it when missing, and selects it.
    fun install(name: String, path: String): Profile = synchronized(profiles) {
        val index = profiles.indexOfFirst { it.name == name }
        val profile = if (index >= 0) {
            profiles[index].copy(path = path).also { profiles[index] = it }
        } else {
            Profile(id = nextId++, name = name, path = path).also { profiles.add(it) }
        }
        selectedProfileId = profile.id
        profile
    }
}
