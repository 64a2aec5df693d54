package io.nekohasekai.sfa.database

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf

// The app's settings, kept in the shared preferences "settings": what the settings screens store and the
// service, the dashboard and the update check read.
object Settings {
    private lateinit var preferences: SharedPreferences

    // The theme as Compose state too: the app's root reads it, so a new choice shows at once.
    private val themeState = mutableStateOf(THEME_SYSTEM)

    fun init(context: Context) {
        preferences = context.applicationContext.getSharedPreferences("settings", Context.MODE_PRIVATE)
        themeState.value = preferences.getString("theme", THEME_SYSTEM)!!
    }

    const val THEME_SYSTEM = "system"
    const val THEME_LIGHT = "light"
    const val THEME_DARK = "dark"
    const val DEFAULT_FDROID_MIRROR = "https://f-droid.org/repo"

    var theme: String
        get() = themeState.value
        set(value) {
            preferences.edit().putString("theme", value).apply()
            themeState.value = value
        }

    var checkUpdateEnabled: Boolean
        get() = preferences.getBoolean("check_update_enabled", false)
        set(value) = preferences.edit().putBoolean("check_update_enabled", value).apply()

    var disableDeprecatedWarnings: Boolean
        get() = preferences.getBoolean("disable_deprecated_warnings", false)
        set(value) = preferences.edit().putBoolean("disable_deprecated_warnings", value).apply()

    // The F-Droid repository the update check asks: one of the known mirrors or the custom one.
    var fdroidMirror: String
        get() = preferences.getString("fdroid_mirror", DEFAULT_FDROID_MIRROR)!!
        set(value) = preferences.edit().putString("fdroid_mirror", value).apply()

    var fdroidCustomMirror: String
        get() = preferences.getString("fdroid_custom_mirror", "")!!
        set(value) = preferences.edit().putString("fdroid_custom_mirror", value).apply()

    var perAppProxyEnabled: Boolean
        get() = preferences.getBoolean("per_app_proxy_enabled", false)
        set(value) = preferences.edit().putBoolean("per_app_proxy_enabled", value).apply()

    // Include mode: only the chosen apps use the VPN; otherwise the chosen apps bypass it.
    var perAppProxyInclude: Boolean
        get() = preferences.getBoolean("per_app_proxy_include", true)
        set(value) = preferences.edit().putBoolean("per_app_proxy_include", value).apply()

    var perAppProxyList: Set<String>
        get() = preferences.getStringSet("per_app_proxy_list", emptySet())!!.toSet()
        set(value) = preferences.edit().putStringSet("per_app_proxy_list", value).apply()

    var interfaceRename: Boolean
        get() = preferences.getBoolean("interface_rename", false)
        set(value) = preferences.edit().putBoolean("interface_rename", value).apply()

    var interfacePrefix: String
        get() = preferences.getString("interface_prefix", "tun")!!
        set(value) = preferences.edit().putString("interface_prefix", value).apply()

    var hideVpn: Boolean
        get() = preferences.getBoolean("hide_vpn", false)
        set(value) = preferences.edit().putBoolean("hide_vpn", value).apply()

    // The apps the privileged module hides the VPN from.
    var hiddenApps: Set<String>
        get() = preferences.getStringSet("hidden_apps", emptySet())!!.toSet()
        set(value) = preferences.edit().putStringSet("hidden_apps", value).apply()
}
