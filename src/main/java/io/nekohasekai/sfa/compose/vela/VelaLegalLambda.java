package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class VelaLegalLambda implements Function3<Object, Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final VelaLegalDocument document;

   /**
    * id comes after the document. 0 renders LegalDocumentPage and any other value renders
    * LegalContent, both with the same ColumnScope scope.
    */
   public VelaLegalLambda(VelaLegalDocument velaLegalDocument, int id) {
      this.id = id;
      this.document = velaLegalDocument;
   }

   @Override
   public final Object invoke(Object scopeObject, Object composerObject, Object changedObject) {
      ColumnScope scope = (ColumnScope)scopeObject;
      Composer composer = (Composer)composerObject;
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.LegalDocumentPage(this.document, scope, composer, changed);
         default:
            return VelaVpnAppKt.LegalContent(this.document, scope, composer, changed);
      }
   }
}
