/*
 * Tracks whether the app has any started activity by counting start and stop callbacks and
 * publishes the answer through a read-only StateFlow. register installs the callbacks once per
 * process; every later call returns at once. Starts that happened before register are never
 * counted.
 */
package io.nekohasekai.sfa.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether any activity of the app is started. The launcher activity registers it in onCreate,
 * before its own start, so that start is counted.
 */
object AppLifecycleObserver {
    private val foreground = MutableStateFlow(false)
    val isForeground: StateFlow<Boolean> = foreground.asStateFlow()
    private var registered = false
    /**
     * Example: A starts (1, foreground), B starts (2), A stops (1, still foreground), B stops (0,
     * background).
     */
    private var startedActivities = 0

    fun register(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
                foreground.value = true
            }

            override fun onActivityStopped(activity: Activity) {
                // Clamped at zero so a stop for an activity started before register cannot drive
                // the count negative and hide a later start.
                startedActivities = (startedActivities - 1).coerceAtLeast(0)
                foreground.value = startedActivities > 0
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }
}
