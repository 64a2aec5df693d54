package io.nekohasekai.sfa.compose.vela;

public final class VelaLegalLambda implements bd.q_2 {
   // Selects which lambda body invoke runs.
   public final int id;
   public final VelaLegalDocument document;

   /**
    * id comes after the document. 0 renders legalDocumentPage and any other value renders
    * legalContent, both with the same k1.w_2 scope.
    */
   public VelaLegalLambda(VelaLegalDocument velaLegalDocument, int id) {
      this.id = id;
      this.document = velaLegalDocument;
   }

   @Override
   public final Object invoke(Object scopeObject, Object composerObject, Object changedObject) {
      k1.w_2 scope = (k1.w_2)scopeObject;
      g2.m composer = (g2.m)composerObject;
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.legalDocumentPage(this.document, scope, composer, changed);
         default:
            return VelaVpnAppKt.legalContent(this.document, scope, composer, changed);
      }
   }
}
