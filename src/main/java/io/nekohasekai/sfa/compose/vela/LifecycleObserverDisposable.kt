/*
 * As a DisposableEffectResult, it removes the given observer from the owner's lifecycle when the
 * effect is disposed, so the observer stops receiving events.
 */
package io.nekohasekai.sfa.compose.vela

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

public class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
