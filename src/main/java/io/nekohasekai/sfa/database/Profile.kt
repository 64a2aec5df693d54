/*
 * Keeps profiles and the selected profile's id in a SQLite database with two tables: profiles, one
 * row per Profile, and settings, a key/value table whose only key here is the selection. init must
 * run before any other call, because every query goes through db, which throws while no helper
 * exists. Rows are written by the values() extension and read back by Cursor.profile(), so the
 * column names there and in Helper.onCreate must agree. delete and install run several statements
 * under the object's monitor, so the selection is adjusted together with the row change.
 */
package io.nekohasekai.sfa.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * A profile: a named core configuration file the service can start. A remote profile is fetched
 * from remoteUrl and refreshed by an update.
 */
data class Profile(
    val id: Long = 0L,
    val name: String = "",
    val path: String = "",
    val type: ProfileType = ProfileType.Local,
    val remoteUrl: String = "",
    val lastUpdated: Long = 0L,
    val autoUpdate: Boolean = false,
    val autoUpdateInterval: Int = 60,
    val icon: String? = null,
)

/**
 * Stored by constant name in the type column and read back with valueOf, which throws for a name
 * no constant has.
 */
enum class ProfileType { Local, Remote }

/**
 * The app's profiles and the selected one, kept in the app's SQLite database (profiles.db) across
 * restarts. init(context) opens it; the activity and the service call it first.
 */
object ProfileManager {
    private var helper: SQLiteOpenHelper? = null
    /**
     * The application context the current helper was built for; compared by identity, so repeated
     * init calls from the same application keep the open database instead of reopening it.
     */
    private var opener: Context? = null

    // Opens the store of the application that context belongs to.
    fun init(context: Context) = synchronized(this) {
        if (opener !== context.applicationContext) {
            opener = context.applicationContext
            helper?.close()
            helper = Helper(context.applicationContext)
        }
    }

    /**
     * SQLiteOpenHelper keeps the database open once opened, so each access after the first returns
     * the same handle; the first access on a new file runs onCreate.
     */
    private val db: SQLiteDatabase get() = checkNotNull(helper) { "ProfileManager.init was not called" }.writableDatabase

    val selectedProfileId: Long
        get() = db.rawQuery("SELECT value FROM settings WHERE key = ?", arrayOf(SELECTED)).use {
            if (it.moveToFirst()) it.getLong(0) else -1L
        }

    /**
     * Ordered by id, which AUTOINCREMENT only ever raises, so this is creation order; the sequence
     * ends at the first null, which moveToNext returning false produces.
     */
    fun list(): List<Profile> = db.rawQuery("SELECT * FROM profiles ORDER BY id", null).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor.profile() else null }.toList()
    }

    fun get(id: Long): Profile? = db.rawQuery("SELECT * FROM profiles WHERE id = ?", arrayOf(id.toString())).use {
        if (it.moveToFirst()) it.profile() else null
    }

    /**
     * Null when nothing is selected (-1 matches no AUTOINCREMENT id, which starts at 1) or when
     * the selected row no longer exists.
     */
    fun selected(): Profile? = get(selectedProfileId)

    fun select(id: Long) {
        // key is the settings primary key, so CONFLICT_REPLACE overwrites the one selection row
        // rather than adding a second.
        db.insertWithOnConflict("settings", null, ContentValues().apply {
            put("key", SELECTED)
            put("value", id)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * The passed id is ignored because values() leaves it out; the new row id from insertOrThrow
     * is copied in, and a failed insert throws instead of returning -1.
     */
    fun create(profile: Profile): Profile = profile.copy(id = db.insertOrThrow("profiles", null, profile.values()))

    fun update(profile: Profile) {
        // Matches by id only: a profile that never went through create still has id 0, matches no
        // row and changes nothing.
        db.update("profiles", profile.values(), "id = ?", arrayOf(profile.id.toString()))
    }

    // Deletes the profile and its config file; a deleted selection falls to the first profile left.
    fun delete(profile: Profile) = synchronized(this) {
        db.delete("profiles", "id = ?", arrayOf(profile.id.toString()))
        java.io.File(profile.path).delete()
        // Example: profiles 1, 2, 3 with 2 selected; deleting 2 selects 1, and deleting the last
        // profile stores -1.
        if (selectedProfileId == profile.id) select(list().firstOrNull()?.id ?: -1L)
    }

    // Points the profile of that name at path, creating it when missing, and selects it.
    fun install(name: String, path: String): Profile = synchronized(this) {
        // Names are not unique in the schema, so with duplicates only the first row the query
        // yields is repointed.
        val existing = db.rawQuery("SELECT * FROM profiles WHERE name = ?", arrayOf(name)).use {
            if (it.moveToFirst()) it.profile() else null
        }
        // An existing row keeps its id and other fields and only gets the new path; otherwise a
        // Local profile with default fields is created.
        val profile = existing?.copy(path = path)?.also(::update) ?: create(Profile(name = name, path = path))
        select(profile.id)
        profile
    }

    private const val SELECTED = "selected_profile"

    /**
     * No id is put, so inserts get a fresh AUTOINCREMENT id; the Boolean autoUpdate is bound as 1
     * or 0, which profile() turns back with != 0, and a null icon becomes SQL NULL.
     */
    private fun Profile.values() = ContentValues().apply {
        put("name", name)
        put("path", path)
        put("type", type.name)
        put("remote_url", remoteUrl)
        put("last_updated", lastUpdated)
        put("auto_update", autoUpdate)
        put("auto_update_interval", autoUpdateInterval)
        put("icon", icon)
    }

    private fun Cursor.profile() = Profile(
        id = getLong(getColumnIndexOrThrow("id")),
        name = getString(getColumnIndexOrThrow("name")),
        path = getString(getColumnIndexOrThrow("path")),
        type = ProfileType.valueOf(getString(getColumnIndexOrThrow("type"))),
        remoteUrl = getString(getColumnIndexOrThrow("remote_url")),
        lastUpdated = getLong(getColumnIndexOrThrow("last_updated")),
        autoUpdate = getInt(getColumnIndexOrThrow("auto_update")) != 0,
        autoUpdateInterval = getInt(getColumnIndexOrThrow("auto_update_interval")),
        icon = getString(getColumnIndexOrThrow("icon")),
    )

    /**
     * Creates both tables when profiles.db is first opened; schema version 1.
     */
    private class Helper(context: Context) : SQLiteOpenHelper(context, "profiles.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE profiles (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, path TEXT NOT NULL, " +
                    "type TEXT NOT NULL, remote_url TEXT NOT NULL, last_updated INTEGER NOT NULL, " +
                    "auto_update INTEGER NOT NULL, auto_update_interval INTEGER NOT NULL, icon TEXT)",
            )
            db.execSQL("CREATE TABLE settings (key TEXT PRIMARY KEY, value TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }
}
