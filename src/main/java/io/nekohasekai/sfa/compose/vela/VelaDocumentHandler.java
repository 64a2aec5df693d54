package io.nekohasekai.sfa.compose.vela;

// Auto-generated lambda bd.p_2 implementations with captured context.
public final class VelaDocumentHandler implements bd.p_2 {
  public final int selector;
  public final int index;
  public final Object payload;

  /**
   * payload's type is tied to selector: VelaLegalDocument for 0, bd.a_2 for 1, and String
   * otherwise. A mismatch fails only when invoke casts it.
   */
  public VelaDocumentHandler(Object payload, int index, int selector) {
    this.selector = selector;
    this.index = index;
    this.payload = payload;
  }

  @Override
  public Object invoke(Object a, Object b) {
    switch (selector) {
      case 0: return VelaVpnAppKt.legalDocumentScreen((VelaLegalDocument) payload, index, (g2.m) a, (Integer) b);
      case 1: return VelaVpnAppKt.vpnRequiredDialog((bd.a_2) payload, index, (g2.m) a, (Integer) b);
      default: return VelaVpnAppKt.authLabel((String) payload, index, (g2.m) a, (Integer) b);
    }
  }
}
