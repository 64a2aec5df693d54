/*
 * Binds a DashboardViewModel to one of two composables so it can be passed where a two-argument
 * callback is expected; p1 must be the Composer and p2 an Integer, which is unboxed before the
 * call.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Calls DashboardScreenKt.StartStopButton for mode 0 and StartStopLabel for every other value, both with the same view model.
 */
public final class DashboardViewModelLambda implements Function2<Object, Object, Object> {
  public final int mode;
  public final DashboardViewModel viewModel;

  /**
   * Any mode other than 0, negatives included, selects StartStopLabel.
   */
  public DashboardViewModelLambda(DashboardViewModel dashboardViewModel, int mode) {
    this.mode = mode;
    this.viewModel = dashboardViewModel;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.mode) {
      case 0:
        return DashboardScreenKt.StartStopButton(this.viewModel, (Composer) p1, ((Integer) p2).intValue());
      default:
        return DashboardScreenKt.StartStopLabel(this.viewModel, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
