package io.nekohasekai.sfa.compose.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** A screen's view model: its UI state as a flow, changed by transitions (a dispatcher's Function1). */
abstract class BaseViewModel<S : Any>(application: Application, initial: S) : AndroidViewModel(application) {
    protected val _uiState = MutableStateFlow(initial)
    val uiState: StateFlow<S> = _uiState.asStateFlow()

    @Suppress("UNCHECKED_CAST")
    protected fun transition(transition: (Any?) -> Any?) = _uiState.update { transition(it) as S }
}
