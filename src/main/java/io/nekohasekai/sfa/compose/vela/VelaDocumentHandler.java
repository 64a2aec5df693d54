package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// VPN-required dialog or a legal document page.
public final class VelaDocumentHandler implements Function2<Object, Object, Object> {
  public final int selector;
  public final int index;
  public final Object payload;

  /**
   * payload's type is tied to selector: VelaLegalDocument for 0, Function0 for 1, and String
   * otherwise. A mismatch fails only when invoke casts it.
   */
  public VelaDocumentHandler(Object payload, int index, int selector) {
    this.selector = selector;
    this.index = index;
    this.payload = payload;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    switch (selector) {
      case 0: return VelaVpnAppKt.LegalDocumentScreen((VelaLegalDocument) payload, index, (Composer) composer, (Integer) changed);
      case 1: return VelaVpnAppKt.VpnRequiredDialog((Function0) payload, index, (Composer) composer, (Integer) changed);
      default: return VelaVpnAppKt.SecondaryText((String) payload, index, (Composer) composer, (Integer) changed);
    }
  }
}
