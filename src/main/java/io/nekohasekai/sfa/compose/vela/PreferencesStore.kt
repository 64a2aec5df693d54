/*
 * Exposes the stored mobile-data setting as a cold Flow. It emits the current value when
 * collection starts and again when that preference changes. Each collector registers its own
 * change listener and removes it when collection ends.
 */
package io.nekohasekai.sfa.compose.vela

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * App settings kept in the "vela_shell" preferences.
 */
internal class PreferencesStore(context: Context) {
    private val preferences = context.getSharedPreferences("vela_shell", Context.MODE_PRIVATE)

    // Whether the tunnel may carry mobile-data traffic; null until the setting was ever stored.
    val allowMobileDataFlow: Flow<Boolean?> = callbackFlow {
        // The default true never applies, because contains is checked first; a missing key gives
        // null.
        fun current(): Boolean? =
            if (preferences.contains(KEY_ALLOW_MOBILE_DATA)) preferences.getBoolean(KEY_ALLOW_MOBILE_DATA, true) else null
        trySend(current())
        // A null key, sent when the preferences are cleared on newer Android versions, also
        // triggers a re-read, so clearing emits null.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == null || key == KEY_ALLOW_MOBILE_DATA) trySend(current())
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // awaitClose keeps the callbackFlow open until the collector cancels, then unregisters the
        // listener; without it the flow would fail on completion.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    private companion object {
        const val KEY_ALLOW_MOBILE_DATA = "allow_mobile_data"
    }
}
