package io.nekohasekai.sfa.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether any activity of the app is started, as the process lifecycle reports it.
 */
object AppLifecycleObserver {
    private val foreground = MutableStateFlow(false)
    val isForeground: StateFlow<Boolean> = foreground.asStateFlow()

    init {
        // The process lifecycle only accepts observers on the main thread.
        val observe = Runnable {
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                LifecycleEventObserver { owner, _ ->
                    foreground.value = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                },
            )
        }
        if (Looper.myLooper() == Looper.getMainLooper()) observe.run() else Handler(Looper.getMainLooper()).post(observe)
    }
}
