package io.nekohasekai.sfa.compose.shared

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The installed apps as the per-app proxy lists them: package name, label and whether it is a system app.
 */
class PackageCache(context: Context) {
    class App(val packageName: String, val label: String, val system: Boolean)

    val apps: List<App> = context.packageManager.let { manager ->
        manager.getInstalledPackages(0).filter { it.packageName != context.packageName }.map { info ->
            val application = info.applicationInfo
            App(
                info.packageName,
                application?.loadLabel(manager)?.toString() ?: info.packageName,
                application != null && application.flags and ApplicationInfo.FLAG_SYSTEM != 0,
            )
        }.sortedBy { it.label.lowercase() }
    }
}
