/*
 * Dispatches a two-argument call by selector alone. Selector 0 compares two VelaNode values
 * through LatencyComparator. Every other value treats the arguments as a Composer and the changed
 * flags, and invokes one fixed composable singleton. No other state is captured, so one instance
 * per selector serves every call.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

// Two-argument body comparing nodes or drawing singletons.
public final class VelaPairDispatcher implements Function2<Object, Object, Object> {
  public final int selector;

  public VelaPairDispatcher(int selector) {
    this.selector = selector;
  }

  @Override
  public Object invoke(Object a, Object b) {
    // Selector 0 compares two VelaNode values. Every other value renders a slot, and anything past
    // 13 or below 0 falls through to invokeEmptyContent.
    switch (selector) {
      // A new comparator is built on every call. Both arguments must be VelaNode, or the casts
      // throw ClassCastException. The boxed int keeps the usual Comparator sign rule: negative
      // when a sorts first, zero when equal, and positive otherwise.
      case 0: return new LatencyComparator().compare((VelaNode) a, (VelaNode) b);
      // From here a must be the Composer and b the boxed changed flags.
      case 1: return ComposableSingletons$VelaVpnAppKt.invokeClearIcon((Composer) a, (Integer) b);
      case 2: return ComposableSingletons$VelaVpnAppKt.invokeDeleteAccountTitle((Composer) a, (Integer) b);
      case 3: return ComposableSingletons$VelaVpnAppKt.invokeDeleteAccountWarning((Composer) a, (Integer) b);
      case 4: return ComposableSingletons$VelaVpnAppKt.invokeCloseIcon((Composer) a, (Integer) b);
      case 5: return ComposableSingletons$VelaVpnAppKt.invokeLogoutConfirmMessage((Composer) a, (Integer) b);
      case 6: return ComposableSingletons$VelaVpnAppKt.invokeLogoutConfirmSecondaryMessage((Composer) a, (Integer) b);
      case 7: return ComposableSingletons$VelaVpnAppKt.invokeMessageInputPlaceholder((Composer) a, (Integer) b);
      case 8: return ComposableSingletons$VelaVpnAppKt.invokeSpeedTestVpnHint((Composer) a, (Integer) b);
      case 9: return ComposableSingletons$VelaVpnAppKt.invokeOneClickOfflineTitle((Composer) a, (Integer) b);
      case 10: return ComposableSingletons$VelaVpnAppKt.invokeLogoutDialogTitle((Composer) a, (Integer) b);
      case 11: return ComposableSingletons$VelaVpnAppKt.invokeVpnRequiredTitle((Composer) a, (Integer) b);
      case 12: return ComposableSingletons$VelaVpnAppKt.invokeLogoutTitle((Composer) a, (Integer) b);
      case 13: return ComposableSingletons$VelaVpnAppKt.invokeAccelerationModeIcon((Composer) a, (Integer) b);
      // This branch also catches negative selectors, so an unmatched selector renders
      // invokeEmptyContent instead of failing.
      default: return ComposableSingletons$VelaVpnAppKt.invokeEmptyContent((Composer) a, (Integer) b);
    }
  }
}
