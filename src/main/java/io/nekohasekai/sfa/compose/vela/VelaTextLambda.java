package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class VelaTextLambda implements Function2<Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final androidx.compose.ui.graphics.vector.ImageVector scrollState;
   public final String text;

   /**
    * id sits between text and scrollState here. 0 selects IconTextRow and any other value selects
    * statusSheet, both given the same scrollState and text.
    */
   public VelaTextLambda(String text, int id, androidx.compose.ui.graphics.vector.ImageVector scrollState) {
      this.id = id;
      this.text = text;
      this.scrollState = scrollState;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.IconTextRow(this.scrollState, this.text, composer, changed);
         default:
            return VelaVpnAppKt.statusSheet(this.scrollState, this.text, composer, changed);
      }
   }
}
