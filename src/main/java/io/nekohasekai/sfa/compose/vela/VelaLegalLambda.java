package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class VelaLegalLambda implements Function3<Object, Object, Object, Object> {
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
      Composer composer = (Composer)composerObject;
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.legalDocumentPage(this.document, scope, composer, changed);
         default:
            return VelaVpnAppKt.legalContent(this.document, scope, composer, changed);
      }
   }
}
