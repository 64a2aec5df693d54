package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

// Legal-document title or body of one document.
public final class VelaLegalHandler implements Function2<Object, Object, Object> {
  public final int selector;
  public final VelaLegalDocument document;

  public VelaLegalHandler(VelaLegalDocument document, int selector) {
    this.selector = selector;
    this.document = document;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // Both branches render the same document. Selector 0 uses LegalDocumentTitle, and every other
    // value uses LegalDocumentBody.
    switch (selector) {
      case 0: return VelaVpnAppKt.LegalDocumentTitle(document, (Composer) composer, (Integer) changed);
      default: return VelaVpnAppKt.LegalDocumentBody(document, (Composer) composer, (Integer) changed);
    }
  }
}
