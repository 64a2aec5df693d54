/*
 * Callable that writes its plan's id into the shared selected-plan state when invoked.
 */
package io.nekohasekai.sfa.compose.vela

import androidx.compose.runtime.MutableState

internal class VelaPlanSelectAction(
    private val plan: VelaPlan,
    private val selectedPlanId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        selectedPlanId.value = plan.id
    }
}
