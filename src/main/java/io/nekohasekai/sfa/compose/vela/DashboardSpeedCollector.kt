package io.nekohasekai.sfa.compose.vela

import kotlinx.coroutines.flow.FlowCollector

/** Collector that starts or stops the dashboard speed probe as the emitted flag changes. */
internal class DashboardSpeedCollector(
    private val viewModel: VelaShellViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Any true emission asks for a start, which the view model may skip if the probe is
        // already running; false always stops it.
        if (value) viewModel.startDashboardSpeedProbeIfNeeded() else viewModel.stopDashboardSpeedProbe(false)
    }
}
