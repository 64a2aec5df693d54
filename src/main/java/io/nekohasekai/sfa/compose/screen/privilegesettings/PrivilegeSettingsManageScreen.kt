package io.nekohasekai.sfa.compose.screen.privilegesettings

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import io.nekohasekai.sfa.compose.screen.profileoverride.AppSelection
import io.nekohasekai.sfa.compose.shared.PackageCache
import io.nekohasekai.sfa.database.Settings
import kotlinx.coroutines.CoroutineScope

// Manage hidden apps: the apps the privileged module hides the VPN from (stored), chosen as per-app proxy's are.
@Composable
fun PrivilegeSettingsManageScreen() {
    AppSelection(Settings.hiddenApps) { Settings.hiddenApps = it }
}

// Paste (ProfileImportLambda kind 1): the clipboard's package names, a line each, become the selection and are stored.
// The search is cleared and a pasted system app lists the system apps, so that every pasted app shows ticked.
fun pasteAppSelection(query: MutableState<Any?>, context: Context, chosen: MutableState<Any?>, showSystem: MutableState<Any?>, menu: MutableState<Any?>, scope: CoroutineScope, store: Function1<Any?, Any?>, cache: MutableState<Any?>): Any {
    val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip
    val packages = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString().orEmpty()
        .lines().map(String::trim).filter(String::isNotEmpty).toSet()
    query.value = ""
    if ((cache.value as PackageCache).apps.any { it.system && it.packageName in packages }) showSystem.value = true
    menu.value = false
    chosen.value = packages
    store.invoke(packages)
    return Unit
}
